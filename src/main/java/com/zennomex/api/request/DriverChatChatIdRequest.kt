/*
 * Wraps one chat id under the key chat_id and extends no WebRequest.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DriverChatChatIdRequest(
        @Expose @SerializedName("chat_id") val chatId: String)
