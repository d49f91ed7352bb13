/*
 * Records points that lie near latitude and longitude zero as a ZeroCoordinatesException through
 * the error logger, carrying the message, the point and its location source.
 */
package com.zennomex.util2

import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.exception.ZeroCoordinatesException
import com.zennomex.location.LocationSource
import com.zennomex.map.LatLng
import com.zennomex.map.LatLngBounds
import com.zennomex.map.MapFactory

class ZeroCoordinateLogger(
    private val errorLogger: ErrorLogger,
    mapFactory: MapFactory
) {

    /**
     * A box from -2 to 2 degrees on both axes around (0, 0), built once per instance. A point at
     * (0.5, -1.0) is reported and one at (3.0, 0.0) is not.
     */
    private val bounds: LatLngBounds = mapFactory.createBounds(LatLng(-2.0, -2.0), LatLng(2.0, 2.0))

    fun logZeroCoordinates(message: String, point: LatLng, locationSource: LocationSource) {
        if (bounds.contains(point)) {
            errorLogger.recordThrowable(ZeroCoordinatesException(message, point, locationSource))
        }
    }
}
