/*
 * Groups driver lookup results from JSON: a list of drivers, the nearest driver and a service
 * status. Each of these may be null when it is absent from the payload.
 */
package com.zennomex.api.entities

import com.zennomex.driverroute.driver.ServiceStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DriverData(
    @SerializedName("drivers") @Expose val drivers: List<DriverDto>?,
    @SerializedName("nearest") @Expose val nearest: DriverNearest?,
    @SerializedName("service_status") @Expose val serviceStatus: ServiceStatus?
)
