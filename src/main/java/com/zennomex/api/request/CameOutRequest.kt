/*
 * Wraps one order id, sent under the key IdOrder, and passes "cameout" to WebRequest.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CameOutRequest(
        @Expose @SerializedName("IdOrder") val orderId: String
) : WebRequest("cameout")
