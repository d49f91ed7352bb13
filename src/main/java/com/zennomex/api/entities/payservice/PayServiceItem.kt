package com.zennomex.api.entities.payservice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One thing to pay for: its kind ("order", "tips", "donation"), the order it belongs to and the
 * amount.
 */
data class PayServiceItem(
    @Expose @SerializedName("type") val type: String,
    @Expose @SerializedName("id_order") val orderId: String?,
    @Expose @SerializedName("amount") val amount: Int
)
