/*
 * Read-only view of an order's payment info, status and cash-switch eligibility.
 */
package com.zennomex.entity

import com.zennomex.api.entities.PaymentInfo

interface OrderPaymentState {
    val payment: PaymentInfo?
    val status: OrderStatus?
    val canSwitchToCashPayment: Boolean
}
