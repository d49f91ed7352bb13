/*
 * Builds a DriverEntity from one driver DTO by parsing its text coordinates into a LatLng and
 * copying the other fields unchanged. A coordinate that does not parse is recorded through the
 * error logger and then thrown as MappingException.
 */
package com.zennomex.driver.tracking.route.mapper

import com.zennomex.api.entities.DriverDto
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.exception.MappingException
import com.zennomex.map.LatLng
import com.zennomex.driverroute.driver.DriverEntity

class DriverMapper(
    private val errorLogger: ErrorLogger
) {

    fun map(driver: DriverDto): DriverEntity {
        // The also block runs before throw, so the error is logged first. Latitude is parsed
        // first, so when both values are bad only latitude is reported. Example: latitude "abc"
        // fails with "Required field latitude is abc".
        return DriverEntity(
            id = driver.id,
            location = LatLng(
                driver.latitude.toDoubleOrNull()
                    ?: throw MappingException("Required field latitude is ${driver.latitude}")
                        .also { errorLogger.recordThrowable(it) },
                driver.longitude.toDoubleOrNull()
                    ?: throw MappingException("Required field longitude is ${driver.longitude}")
                        .also { errorLogger.recordThrowable(it) }
            ),
            direction = driver.direction,
            carColorCode = driver.carColorCode,
            headlightStyle = driver.headlightStyle,
            carType = driver.carType
        )
    }
}
