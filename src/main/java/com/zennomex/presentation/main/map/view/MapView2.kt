/*
 * Declares what the map screen's view offers its presenters: the MapContainer and CarMarkersLayer
 * it hosts, and setters for car count, range, offset, rotation and route duration. It also has
 * methods that render a MapModel as cars, follow-me button, route, ppl markers or location marker.
 * The camera can be moved to a location at a given zoom, or to a location with a zoom flag.
 */
package com.zennomex.presentation.main.map.view

import com.zennomex.map.LatLng
import com.zennomex.mvp.BaseView
import com.zennomex.presentation.main.map.MapModel
import com.zennomex.presentation.main.map.view.carsmover.CarMarkersLayer

interface MapView2 : BaseView {

    // MARK: Common

    // Map Model Independent
    fun getMapContainer(): MapContainer
    fun setCarsCount(carsCount: Int)
    fun setRouteDuration(routeDuration: Long)
    fun clearRouteOverlay()

    fun getCarMoverView(): CarMarkersLayer

    // MARK: A

    fun showMapModel(model: MapModel)
    fun setCarsVisible(visible: Boolean)

    fun setCarsRange(minCar: Int, maxCar: Int)
    fun setCarsOffset(offset: Int)

    // MARK: B

    fun showFollowMeButton(model: MapModel)
    fun setCarRotation(pitch: Float)

    // MARK: C

    fun showRoute(model: MapModel)
    fun hideCarMarkers()

    // MARK: D

    fun showPplMarkers(model: MapModel)

    // MARK: E

    fun showLocationMarker(model: MapModel)

    fun hideRouteInfo()

    fun requestCenterPoint(force: Boolean)

    // MARK: MISC

    fun moveCameraTo(
        location: LatLng,
        zoom: Float,
        animate: Boolean,
        boundCameraPosition: Boolean
    )

    fun moveCameraToLocation(
        location: LatLng,
        boundCameraPosition: Boolean,
        zoom: Boolean
    )

}
