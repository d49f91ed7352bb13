/*
 * Bundles message text and device info with an optional file string and token, which are nullable
 * so a message can be built without them. All four fields are private and are sent under the keys
 * in their annotations.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChatAddMessageRequest(
        @Expose @SerializedName("comment") private val messageText: String,
        @Expose @SerializedName("file") private val file: String?,
        @Expose @SerializedName("token") private val token: String?,
        @Expose @SerializedName("device_info") private val deviceInfo: String
) : WebRequest("addcomment")
