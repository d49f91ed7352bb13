package com.zennomex.presentation.main.mainfragment.presenter

import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.PaymentType
import com.zennomex.entity.OrderPaymentState

/**
 * Единственная задача поддержание актуального списка типов платежей.
 */
class PaymentsStore {
    /**
     * Its contents are replaced only as a whole, through setPayments.
     */
    private val payments = ArrayList<PaymentInfo>()

    /**
     * Предоставляет список типо платежей отфилтрованный согласно тому, доступен ли для оплаты заказа наличными.
     *
     * @param orderPaymentState Состояние заказа, согласно которому будет отфильтрован список платежей.
     *
     * @return Список типов платежей.
     */
    fun filterPayments(orderPaymentState: OrderPaymentState?): List<PaymentInfo> {
        if (orderPaymentState == null) {
            // With no order state there is no filtering, and the internal list object itself is
            // returned.
            return payments
        }
        // Cash is removed only when a state exists and it forbids switching to cash.
        return if (!orderPaymentState.canSwitchToCashPayment) {
            payments.filter { it.paymentType != PaymentType.CASH }
        } else {
            payments
        }
    }

    /**
     * Установка списка типов платежей. Старый список при этом очищается.
     *
     * @param payments Новый список платежей.
     */
    fun setPayments(payments: List<PaymentInfo>) {
        this.payments.clear()
        // The elements are copied, so later changes to the argument list do not reach the store.
        this.payments.addAll(payments)
    }

}
