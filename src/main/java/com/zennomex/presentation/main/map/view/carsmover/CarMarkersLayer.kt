/*
 * Declares what a car marker layer offers: attaching a map, adding, moving and removing cars by
 * driver id, and reacting to zoom, animation toggles and map events.
 */
package com.zennomex.presentation.main.map.view.carsmover

import com.zennomex.map.LatLng
import com.zennomex.map.MapDelegate
import com.zennomex.map.MapProjector

/**
 * Управляет отображением маркеров машин на карте.
 */
interface CarMarkersLayer {

    fun setMap(mapDelegate: MapDelegate?)

    /**
     * MapCarMarkers returns false here only while no map is set.
     */
    fun addOrUpdateCar(
        driverId: String,
        carDrawingInfo: CarDrawingInfo,
        position: LatLng,
        rotation: Float,
        zoomLevel: Float
    ): Boolean

    fun containsCar(driverId: String): Boolean

    fun getCarMaxSize(driverId: String): Int

    fun removeCar(driverId: String)

    fun updateCarPositions(carMovingInfoList: Iterable<CarMovingInfo>, zoomLevel: Float)

    fun enableAnimations(enabled: Boolean)

    fun onZoomChanged(newZoom: Float)

    fun onMapEvent(projector: MapProjector?)
}
