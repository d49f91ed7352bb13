package com.zennomex.map

import android.graphics.Point

/**
 * Converts map points to screen points for the camera at the time the projector was taken.
 */
interface MapProjector {

    val projection: VisibleRegion

    fun toScreenLocation(latLng: LatLng?): Point
}
