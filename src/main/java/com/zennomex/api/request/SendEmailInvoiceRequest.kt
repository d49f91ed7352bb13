/*
 * Sends a single order id, keyed IdOrder, with the "sendemailinvoice" method. The id is required.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SendEmailInvoiceRequest(
    @Expose
    @SerializedName("IdOrder")
    val orderId: String
) : WebRequest("sendemailinvoice")
