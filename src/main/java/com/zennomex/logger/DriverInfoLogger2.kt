/*
 * Checks driver data from the server for absent values and reports the gaps as server errors
 * through the injected Logger. A single driver record is checked field by field. A driver list
 * relies on the response's own missingFields. Order statuses are checked only for a driver id
 * while they await action. Nothing is kept between calls, so each call works only on its own
 * input.
 */
package com.zennomex.logger

import com.zennomex.api.entities.DriverInfoDto
import com.zennomex.api.entities.DriverInfoListResponse
import com.zennomex.api.entities.OrderStatusData
import com.zennomex.driverroute.driver.HeadlightStyle
import com.zennomex.entity.OrderStatus
import com.zennomex.errorreporting.Logger

class DriverInfoLogger2(private val logger: Logger) : DriverInfoLogger {

    override fun logDriverInfo(driverInfoDto: DriverInfoDto) {
        // Holds the labels sent to the log, and several differ from the property names, for
        // example headlightStyle is reported as CarTopLayerType and carrierInn as company_inn.
        val missingFields = mutableListOf<String>()

        with(driverInfoDto) {
            if (id.isNullOrBlank()) {
                missingFields.add("Id")
            }

            if (name.isNullOrBlank()) {
                missingFields.add("Name")
            }

            if (carMark.isNullOrBlank()) {
                missingFields.add("CarMark")
            }

            if (carModel.isNullOrBlank()) {
                missingFields.add("CarModel")
            }

            if (carColor.isNullOrBlank()) {
                missingFields.add("CarColor")
            }

            if (carColorCode.isNullOrBlank()) {
                missingFields.add("CarColorCode")
            }

            // An UNKNOWN style counts as missing, just like null.
            if (headlightStyle == null || headlightStyle == HeadlightStyle.UNKNOWN) {
                missingFields.add("CarTopLayerType")
            }

            if (carNumber.isNullOrBlank()) {
                missingFields.add("CarNumber")
            }

            if (carMarkModelRus.isNullOrBlank()) {
                missingFields.add("car_mark_model_rus")
            }

            if (phone.isNullOrBlank()) {
                missingFields.add("Phone")
            }

            if (carType.isNullOrBlank()) {
                missingFields.add("car_type")
            }

            if (carrierName.isNullOrBlank()) {
                missingFields.add("company_name")
            }

            if (carrierInn.isNullOrBlank()) {
                missingFields.add("company_inn")
            }

            // Only null counts here, so false is accepted as a real answer.
            if (isDeafMute == null) {
                missingFields.add("is_deaf_mute")
            }
        }

        // At most one error is logged per call, listing every gap, so a blank phone plus a null
        // isDeafMute gives ["Phone", "is_deaf_mute"]; a complete record logs nothing.
        if (missingFields.isNotEmpty()) {
            logger.logServerError("getdriverinfo", mapOf("missing_fields" to missingFields))
        }
    }

    override fun logDriverInfoList(response: DriverInfoListResponse) {
        // takeIf turns an empty list into null, so nothing is logged when the response reports no
        // gaps.
        response.missingFields
            .takeIf { it.isNotEmpty() }
            ?.run {
                logger.logServerError(
                    message = "driver_info",
                    messageParams = mapOf("missing_fields" to this)
                )
            }
    }

    override fun logOrderStatuses(orderStatusData: List<OrderStatusData>) {
        orderStatusData.forEach { orderStatus ->
            if (OrderStatus.isAwaitingAction(orderStatus.status ?: return@forEach)) {
                // One error is logged per offending entry, so three awaiting entries without a
                // driver id give three identical errors.
                if (orderStatus.driverId.isNullOrBlank()) {
                    logger.logServerError(
                        message = "getliststatus",
                        messageParams = mapOf("missing_fields" to "driver_id")
                    )
                }
            }
        }
    }
}
