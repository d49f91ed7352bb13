/*
 * Animates the map camera to a square of bounds centered on the current camera target. The bounds
 * come from geo offsets along the two diagonals, and the bubble radius is passed as padding.
 */
package com.zennomex.presentation.main.map.view.factories

import com.zennomex.map.CameraUpdateFactory
import com.zennomex.map.LatLng
import com.zennomex.map.LatLngBounds
import com.zennomex.map.MapDelegate
import com.zennomex.map.MapFactory
import com.zennomex.map.geo.GeoUtils

class MapZoomer(private val mapController: MapDelegate, private val mapFactory: MapFactory) {
    private fun getBoundsAround(startLocation: LatLng, radius: Double): LatLngBounds {
        // The corners lie at bearings 225° and 45°, each `radius` away along a diagonal, so each
        // half-side is radius·cos 45° ≈ 0.707·radius. For radius 1000, the box spans about 707
        // units north, south, east and west of the center.
        val southwestCorner = GeoUtils.computeOffset(startLocation, radius, 225.0 /*SOUTHWEST*/)
        val northeastCorner = GeoUtils.computeOffset(startLocation, radius, 45.0 /* NORTHEAST */)
        return mapFactory.createBounds(southwestCorner, northeastCorner)
    }

    fun zoomAround(radius: Double, duration: Int, bubbleRadius: Int) {
        // Reads the current camera target, so the zoom always stays centered where the camera
        // already points.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
            getBoundsAround(mapController.cameraPosition.target, radius),
            bubbleRadius
        )
        mapController.animateCameraWithDuration(cameraUpdate, duration)
    }

}
