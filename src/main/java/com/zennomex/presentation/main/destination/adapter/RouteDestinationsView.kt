/*
 * Contract through which the route presenter drives the screen: redraw the route with loading and
 * visibility flags, open address search, ask for price-change confirmation, or close.
 */
package com.zennomex.presentation.main.destination.adapter

import com.zennomex.domain.entity.PlaceObject
import com.zennomex.mvp.BaseView
import com.zennomex.presentation.entity.SearchAddressArgs

interface RouteDestinationsView : BaseView {
    fun close()
    fun showRoute(
        pickUpPlace: PlaceObject?,
        preliminaryDropOffAddresses: List<PlaceObject>,
        completedDestinationsIds: List<Int>,
        skipCompletedIds: Boolean,
        isTellToDriverVisible: Boolean,
        isAddDestinationVisible: Boolean,
        isLoading: Boolean
    )

    fun openAddressSearch(searchAddressData: SearchAddressArgs)
    fun showPriceWillChangeDialog()
}
