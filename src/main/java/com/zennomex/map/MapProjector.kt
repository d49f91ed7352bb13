package com.zennomex.map

import android.graphics.Point

/**
 * toScreenLocation returns a nullable Point, so callers must handle null.
 */
interface MapProjector {

    fun getProjection(): VisibleRegion2

    fun toScreenLocation(latLng: LatLng): Point?
}
