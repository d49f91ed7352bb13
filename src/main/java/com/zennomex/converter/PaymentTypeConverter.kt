/*
 * Maps payment type strings to PaymentType constants and back, with GsonStringConverter handling
 * the Gson side.
 */
package com.zennomex.converter

import com.zennomex.api.entities.PaymentType
import com.zennomex.converter.base.GsonStringConverter

class PaymentTypeConverter : GsonStringConverter<PaymentType>() {
    /**
     * Matching is exact and case-sensitive, so any unlisted string, such as "Cash", becomes
     * UNKNOWN.
     */
    override fun convert(typeValue: String): PaymentType = when (typeValue) {
        "cash" -> PaymentType.CASH
        "apple" -> PaymentType.APPLE_PAY
        "google" -> PaymentType.GOOGLE_PAY
        "credit_card" -> PaymentType.CREDIT_CARD
        "corporation" -> PaymentType.CORPORATION
        "bonus" -> PaymentType.BONUS
        "mts_money" -> PaymentType.MTS_MONEY
        else -> PaymentType.UNKNOWN
    }

    /**
     * This is the inverse of convert except for the else branch. UNKNOWN yields "unknown_payment",
     * so reading "foo" and writing it back gives "unknown_payment" rather than "foo".
     */
    override fun convertBack(typeValue: PaymentType): String = when (typeValue) {
        PaymentType.CASH -> "cash"
        PaymentType.APPLE_PAY -> "apple"
        PaymentType.GOOGLE_PAY -> "google"
        PaymentType.CREDIT_CARD -> "credit_card"
        PaymentType.CORPORATION -> "corporation"
        PaymentType.BONUS -> "bonus"
        PaymentType.MTS_MONEY -> "mts_money"
        else -> "unknown_payment"
    }
}
