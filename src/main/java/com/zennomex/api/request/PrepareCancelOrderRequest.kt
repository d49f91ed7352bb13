/*
 * Sends a single order id, keyed IdOrder, with the "prepareCancelOrder" method. The id cannot be
 * null.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PrepareCancelOrderRequest(
    @Expose
    @SerializedName("IdOrder")
    val orderId: String
) : WebRequest("prepareCancelOrder")
