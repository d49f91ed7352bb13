/*
 * Pairs an order id (IdOrder) with a numeric card id (id_card) for the "payorder" method. Both
 * values are required.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PayOrderRequest(
    @Expose
    @SerializedName("IdOrder")
    val orderId: String,

    @Expose
    @SerializedName("id_card")
    val cardId: Int
) : WebRequest("payorder")
