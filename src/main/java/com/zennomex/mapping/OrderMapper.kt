/*
 * Builds a CmOrder from an OrderDto. The id and status go to the constructor, and the remaining
 * fields are set on the new object inside a with block. Addresses and payment details are
 * delegated to OrderUtils, with the ResourceProvider passed through to it.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.OrderDto
import com.zennomex.entity.CmOrder
import com.zennomex.exception.InconsistentServerDataException
import com.zennomex.util.DialogUtils
import com.zennomex.util.ResourceProvider
import com.zennomex.util.intToBoolean
import com.zennomex.util2.OrderUtils
import timber.log.Timber
import java.util.Date

class OrderMapper(
        private val resourceUtils: ResourceProvider
) {
    fun toCmOrder(data: OrderDto): CmOrder {
        val cmOrder: CmOrder = CmOrder(orderId = data.orderId, status = data.status)

        with(cmOrder) {
            pickUpAddress = OrderUtils.toCollectPlace(data)
            dropOffAddress = OrderUtils.toDropOffPlace(data)
            orderDate = Date(data.collDateTimeMs)
            orderComment = data.orderComment
            price = data.price
            bonus = data.bonus
            tripTime = data.tripTime
            rating = data.rating
            hurry = DialogUtils.integerToBoolean(data.hurry)
            feedback = data.feedback

            // Blank and null driver ids both become null, so callers only need a null check.
            driverId = data.driverId.takeUnless { it.isNullOrBlank() }

            // Null lists from the server are treated as empty, and addAll appends to the lists
            // held by the new CmOrder.
            fiscalReceiptUrls.addAll(data.fiscalReceiptUrls ?: listOf())
            destinations.addAll(data.destinations ?: listOf())

            tariffGroupId = data.tariffGroupId
            tariffName = data.tariffName
            tariffInfoLink = data.tariffInfoLink
            tariffOptions.addAll(data.tariffOptions ?: listOf())

            payment = OrderUtils.createPaymentInfo(
                    code = data.paymentTypes?.firstOrNull(),
                    order = data,
                    resourceUtils = resourceUtils
            )

            // A missing payment is only logged through Timber as an
            // InconsistentServerDataException, so mapping still returns an order with payment left
            // null.
            if (payment == null) {
                Timber.e(InconsistentServerDataException("Order with null payment type!"))
            }

            lastSuccessPayment = OrderUtils.createPaymentInfo(
                    code = data.lastSuccessPaymentDto?.paymentType,
                    order = data,
                    resourceUtils = resourceUtils
            )

            // A null flag maps to false; otherwise the intToBoolean extension decides.
            isNeedShowCallDriver = data.isNeedShowCallDriver?.intToBoolean() ?: false
        }

        return cmOrder
    }
}
