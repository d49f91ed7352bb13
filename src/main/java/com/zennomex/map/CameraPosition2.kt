/*
 * Read-only view of a map camera's target point and zoom.
 */
package com.zennomex.map

interface CameraPosition2 {
    val target: LatLng

    val zoom: Float
}
