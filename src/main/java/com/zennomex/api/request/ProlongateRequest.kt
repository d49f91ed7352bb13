/*
 * Holds an order id keyed id_order. This class extends no base class, so it carries no method name
 * of its own.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProlongateRequest(
    @Expose
    @SerializedName("id_order")
    val orderId: String
)
