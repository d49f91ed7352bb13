/*
 * Gson model of a payment method read from pay_method, with an optional card id that defaults to
 * null.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LastSuccessPaymentDto(
    @Expose @SerializedName("pay_method") val paymentType: PaymentType,
    @Expose @SerializedName("id_card") val cardId: Int? = null
)
