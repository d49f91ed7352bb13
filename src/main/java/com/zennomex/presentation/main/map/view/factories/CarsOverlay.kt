/*
 * Contract for a map overlay that animates car polylines colored by traffic level, shows or hides
 * a bubble at a car, and zooms the camera around the current center. In CarsOverlayImpl, attach
 * supplies the map and container that the other calls depend on, so it must be called first.
 */
package com.zennomex.presentation.main.map.view.factories

import com.zennomex.driverroute.route.TrafficLevel
import com.zennomex.map.LatLng
import com.zennomex.map.MapDelegate
import com.zennomex.map.MapPolylineOptions
import com.zennomex.presentation.main.map.view.MapContainer

interface CarsOverlay {
    fun getCenter(): LatLng

    fun attach(mapController: MapDelegate, mapContainerView: MapContainer)

    fun showCars(
        cars: List<Pair<MapPolylineOptions, TrafficLevel>>,
        duration: Long
    )

    fun scheduleRefresh(duration: Long)

    fun zoomTo(radius: Int, duration: Int)

    fun showCarBubble(location: LatLng, heightOffset: Int)

    fun hideCarBubble()

    fun clear()
}
