/*
 * Pairs a Long message id with an Int after value, sent under the keys id_comment and after.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChatGetMessagesRequest(
        @Expose @SerializedName("id_comment") val messageId: Long,
        @Expose @SerializedName("after") val after: Int
) : WebRequest("getcomments")
