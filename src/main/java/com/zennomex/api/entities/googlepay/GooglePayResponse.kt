package com.zennomex.api.entities.googlepay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The part of the Google Pay PaymentData JSON that carries the gateway token.
 */
data class GooglePayResponse(
    @Expose @SerializedName("paymentMethodData") val paymentMethodData: PaymentMethodData
) {
    data class PaymentMethodData(
        @Expose @SerializedName("tokenizationData") val tokenizationData: TokenizationData
    )

    data class TokenizationData(
        @Expose @SerializedName("type") val type: String?,
        @Expose @SerializedName("token") val token: String
    )
}
