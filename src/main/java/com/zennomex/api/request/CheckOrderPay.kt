/*
 * Wraps one order id under the key IdOrder and passes "checkOrderPay" to WebRequest.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckOrderPay(
        @Expose @SerializedName("IdOrder") val orderId: String
) : WebRequest("checkOrderPay")
