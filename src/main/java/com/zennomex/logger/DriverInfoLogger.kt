package com.zennomex.logger

import com.zennomex.api.entities.DriverInfoDto
import com.zennomex.api.entities.DriverInfoListResponse
import com.zennomex.api.entities.OrderStatusData

/**
 * Every argument is nullable, and the status list may also contain null entries.
 */
internal interface DriverInfoLogger {

    fun logDriverInfo(info: DriverInfoDto?)
    fun logDriverInfoList(infoList: DriverInfoListResponse?)
    fun logOrderStatuses(statuses: List<OrderStatusData?>?)
}
