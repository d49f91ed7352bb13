/*
 * Holds a driver's position, rotation and GPS time, built either directly or from a polling
 * response whose direction is converted to a float rotation.
 */
package com.zennomex.entity

import com.zennomex.api.entities.PollingDriverCoordinates
import com.zennomex.util.MapHelper
import com.zennomex.util.directionToFloat

data class DriverCoordinates(
    val driverId: String,
    val latitude: Double,
    val longitude: Double,
    val rotation: Float = 0f,
    val gpsTimeMillis: Long,
    val isSimulated: Boolean = false
) {
    constructor(pollingCoords: PollingDriverCoordinates) : this(
        pollingCoords.driverId,
        pollingCoords.latitude,
        pollingCoords.longitude,
        directionToFloat(pollingCoords.direction),
        pollingCoords.gpsTimeMillis,
        pollingCoords.isSimulated
    )

    /**
     * A position equal to 0.0, 0.0, as judged by MapHelper.areCoordinatesEqual, counts as having
     * no location.
     */
    val hasLocation: Boolean
        get() = !MapHelper.areCoordinatesEqual(latitude, 0.0, longitude, 0.0)
}
