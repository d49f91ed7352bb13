/*
 * Converts a driver-list reply into a DriversEntity, sending each driver through DriverMapper.
 */
package com.zennomex.driver.tracking.route.mapper

import com.zennomex.api.entities.DriverData
import com.zennomex.driverroute.driver.DriversEntity

class DriverDataMapper(
    private val driverMapper: DriverMapper
) {

    /**
     * A null driver list becomes an empty list, and a missing nearest block leaves distance and
     * duration null. One driver that DriverMapper rejects makes the whole call throw.
     */
    fun map(driverData: DriverData): DriversEntity =
        DriversEntity(
            drivers = driverData.drivers
                ?.map { driverMapper.map(it) }
                ?: emptyList(),
            serviceStatus = driverData.serviceStatus,
            nearestDriverDistance = driverData.nearest?.distance,
            nearestDriverDuration = driverData.nearest?.duration
        )
}
