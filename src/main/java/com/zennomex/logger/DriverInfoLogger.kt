package com.zennomex.logger

import com.zennomex.api.entities.DriverInfoDto
import com.zennomex.api.entities.DriverInfoListResponse
import com.zennomex.api.entities.OrderStatusData

/**
 * Reports driver and order status payloads that lack fields the app needs.
 */
interface DriverInfoLogger {

    fun logDriverInfo(driverInfoDto: DriverInfoDto)
    fun logDriverInfoList(response: DriverInfoListResponse)
    fun logOrderStatuses(orderStatusData: List<OrderStatusData>)
}
