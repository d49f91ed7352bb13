/*
 * Holds one driver's position and car look. The raw direction stays private and is exposed only as
 * an angle computed by directionToAngle.
 */
package com.zennomex.driverroute.driver

import com.zennomex.map.LatLng
import com.zennomex.util.directionToAngle

data class DriverEntity(
    val id: String,
    val location: LatLng,
    private val direction: Int,
    val carColorCode: String?,
    val headlightStyle: HeadlightStyle?,
    val carType: String
) {
    val directionAngle: Float
        get() = directionToAngle(direction)
}
