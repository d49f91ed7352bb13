/*
 * Decodes integer service status codes from JSON into ServiceStatus through GsonIntConverter.
 * Encoding a status back to a number is not supported.
 */
package com.zennomex.converter

import com.zennomex.converter.base.GsonIntConverter
import com.zennomex.driverroute.driver.ServiceStatus

internal class ServiceStatusConverter : GsonIntConverter<ServiceStatus>() {

    override fun convert(value: Int): ServiceStatus {
        // Codes 0, 1 and 2 map to named states. Any other number, such as 3 or -1, gives UNKNOWN.
        return when (value) {
            0 -> ServiceStatus.SERVICE_UNAVAILABLE
            1 -> ServiceStatus.SERVICE_AVAILABLE
            2 -> ServiceStatus.LONG_PICK_UP_TIME
            else -> ServiceStatus.UNKNOWN
        }
    }

    override fun convertBack(typeValue: ServiceStatus): Int {
        throw UnsupportedOperationException()
    }
}
