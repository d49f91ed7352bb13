/*
 * Pairs the message type, request and action strings with a WsOrderBaseMessage, so one generic T
 * sets the payload type two levels down, at message.data.
 */
package com.zennomex.api.entities.wsorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WsOrderBaseResponse<T>(
    @Expose
    @SerializedName("message_type")
    val messageType: String,
    @Expose
    @SerializedName("request")
    val request: String,
    @Expose
    @SerializedName("action")
    val action: String,
    @Expose
    @SerializedName("message")
    val message: WsOrderBaseMessage<T>
)
