/*
 * Turns a PaymentType and an optional display title into a PaymentInfo. The when is used as an
 * expression and covers every constant, so adding a PaymentType value fails to compile until it
 * gets a branch here.
 */
package com.zennomex.util

import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.PaymentType
import com.zennomex.api.entities.PaymentType.*
import pro.taxi777.Taxi777.R

class PaymentInfoFactory(private val resourceUtils: ResourceProvider) {

    /**
     * Создает [PaymentInfo] в зависимости от [PaymentType] и в случае null названия
     * использует локальное название по умолчанию
     */
    fun createPaymentInfo(type: PaymentType, title: String? = null): PaymentInfo {
        // Only null falls back to a default: createPaymentInfo(CASH) takes payment_cash, while
        // createPaymentInfo(CASH, "") keeps the empty title.
        return when (type) {
            CASH -> PaymentInfo(
                title ?: resourceUtils.getString(R.string.payment_cash),
                type
            )
            BONUS -> PaymentInfo(
                title ?: resourceUtils.getString(R.string.payment_bonus),
                type
            )
            CREDIT_CARD -> PaymentInfo(
                title ?: resourceUtils.getString(R.string.payment_credit_card),
                type
            )
            CORPORATION -> PaymentInfo(
                title ?: resourceUtils.getString(R.string.payment_corporation),
                type
            )
            GOOGLE_PAY -> PaymentInfo(
                title ?: resourceUtils.getString(R.string.payment_google_pay),
                type
            )
            APPLE_PAY -> PaymentInfo(
                title ?: resourceUtils.getString(R.string.payment_apple_pay),
                type
            )
            MTS_MONEY -> PaymentInfo(
                title ?: resourceUtils.getString(R.string.payment_mts_money),
                type
            )
            // NONE has no string resource, so a missing title becomes an empty string.
            NONE -> PaymentInfo(
                title ?: "",
                type
            )
            // UNKNOWN still gets a localized label of its own.
            UNKNOWN -> PaymentInfo(
                title ?: resourceUtils.getString(R.string.payment_unknown),
                type
            )
        }
    }

}
