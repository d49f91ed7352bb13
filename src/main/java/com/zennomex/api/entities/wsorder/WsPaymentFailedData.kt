package com.zennomex.api.entities.wsorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Payload of a "failedPayment" action: the order whose payment failed.
 */
data class WsPaymentFailedData(
    @Expose @SerializedName("IdOrder") val orderId: String
) : WsOrderBaseData()
