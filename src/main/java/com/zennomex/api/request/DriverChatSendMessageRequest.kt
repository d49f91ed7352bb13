/*
 * Holds a chat id, a message id and the message text as Gson-serialized fields; it extends no
 * request base type.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DriverChatSendMessageRequest(
    @SerializedName("chat_id") @Expose val chatId: String,
    @SerializedName("id") @Expose val id: String,
    @SerializedName("text") @Expose val text: String
)
