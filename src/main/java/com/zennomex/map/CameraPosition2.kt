package com.zennomex.map

/**
 * Read-only camera state: target point and zoom level.
 */
interface CameraPosition2 {
    fun getTarget(): LatLng

    fun getZoom(): Float
}
