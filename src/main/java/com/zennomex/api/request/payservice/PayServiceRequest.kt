/*
 * Gson request body for a pay-service call: the items go under "items", plus a nullable card id
 * and a nullable Google payment data string.
 */
package com.zennomex.api.request.payservice

import com.zennomex.api.entities.payservice.PayServiceItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PayServiceRequest(
    @SerializedName("items")
    @Expose
    val items: List<PayServiceItem>,
    @SerializedName("id_card")
    @Expose
    val cardId: Int?,
    @SerializedName("google_payment_data")
    @Expose
    val googlePaymentToken: String?
)
