/*
 * Defines the contract between the route-editing view and its presenter. The view reports clicks,
 * list edits and search results to the presenter, calls start to draw the route, and calls
 * onSaveRequested to save it without the confirm-time dialog check.
 */
package com.zennomex.presentation.main.mainfragment.orderroute.presenter

import com.zennomex.domain.entity.PlaceObject
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.presentation.main.destination.adapter.RouteDestinationsView

interface OrderRoutePresenter : PresenterContract<RouteDestinationsView> {

    fun onAddDestinationClicked()

    fun onDestinationsChanged(destinations: List<PlaceObject>)

    fun onSearchAddressResult(searchAddressResult: SearchAddressResult)

    fun closeScreen()

    fun onConfirmClicked()

    fun onDropOffClicked(destination: PlaceObject)

    fun start()

    fun onSaveRequested()
}
