/*
 * Carries an order id under IdOrder plus an optional string map that defaults to null and, as a
 * var, can be set after construction.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CancelOrderRequest(
        @Expose @SerializedName("IdOrder") val orderId: String,
        @Expose @SerializedName("additional_info") var additionalInfo: Map<String, String>? = null
) : WebRequest("cancelorder")
