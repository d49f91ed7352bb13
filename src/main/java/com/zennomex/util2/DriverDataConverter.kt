/*
 * Turns a DriversEntity into display values: the arrival time in whole minutes, and a status in
 * which null and UNKNOWN both become SERVICE_UNAVAILABLE.
 */
package com.zennomex.util2

import com.zennomex.driverroute.driver.DriversEntity
import com.zennomex.driverroute.driver.ServiceStatus
import kotlin.math.ceil

object DriverDataConverter {

    @JvmStatic
    fun getEtaMinutes(driverData: DriversEntity): Int? {
        // Seconds are rounded up, so 61 gives 2 and 0 gives 0. A null duration stays null.
        return driverData.nearestDriverDuration?.let { seconds -> ceil(seconds / 60.0).toInt() }
    }

    @JvmStatic
    fun getStatusOrUnavailable(driverData: DriversEntity): ServiceStatus {
        val status = driverData.serviceStatus
        return if (status == null || status == ServiceStatus.UNKNOWN) ServiceStatus.SERVICE_UNAVAILABLE else status
    }
}
