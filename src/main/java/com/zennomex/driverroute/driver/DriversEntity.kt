/*
 * Groups a list of drivers with the service status and the nearest driver's distance and duration.
 */
package com.zennomex.driverroute.driver

data class DriversEntity(
    val drivers: List<DriverEntity>,
    val serviceStatus: ServiceStatus?,
    private val nearestDriverDistance: Double?,
    val nearestDriverDuration: Int?
)
