/*
 * Holds order option settings; by default both ASAP and DELAY order times are supported and
 * options and date count as valid.
 */
package com.zennomex.domain.entity

import com.zennomex.api.entities.ConfirmationFormType
import com.zennomex.api.entities.OrderTimeType

/**
 * Сущность, содержащая данные об опциях заказа.
 */
data class OrderOptionsData(
    val tariffOptionsDescription: String? = null,
    val confirmationFormType: ConfirmationFormType? = null,
    val isTariffOptionsSupported: Boolean = false,
    val supportedOrderTimeTypes: Set<OrderTimeType> = setOf(OrderTimeType.ASAP, OrderTimeType.DELAY),
    val isOrderOptionsValid: Boolean = true,
    val isOrderDateValid: Boolean = true
) {
    /**
     * True only when DELAY is among the supported types, so the default set yields true.
     */
    fun isScheduledOrderSupported() = supportedOrderTimeTypes.contains(OrderTimeType.DELAY)
}
