/*
 * Builds a "setordercancelreason" request from an order id sent under "IdOrder", free reason text,
 * and a reason id that may be null.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SetCancelOrderReasonRequest(
    @Expose @SerializedName("IdOrder") val orderId: String,
    @Expose @SerializedName("reason_text") val reasonText: String,
    @Expose @SerializedName("id_reason") val reasonId: String?
) : WebRequest("setordercancelreason")
