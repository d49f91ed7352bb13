/*
 * Sends a single order id, keyed IdOrder, with the "getordertrack" method. Passing an id is
 * required by the non-null type.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderTrackRequest(
    @Expose
    @SerializedName("IdOrder")
    val orderId: String
) : WebRequest("getordertrack")
