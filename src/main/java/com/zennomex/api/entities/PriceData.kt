/*
 * Gson model that pairs a numeric amount with an optional label and currency code; only amount is
 * declared non-null.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PriceData(
    @Expose
    @SerializedName("amount")
    val amount: Float,
    @Expose
    @SerializedName("label")
    val label: String?,
    @Expose
    @SerializedName("currency_code")
    val currencyCode: String?
)
