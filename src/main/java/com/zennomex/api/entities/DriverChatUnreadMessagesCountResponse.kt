/*
 * Holds the number of unread driver chat messages, read from the JSON key count.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DriverChatUnreadMessagesCountResponse(
    @SerializedName("count") @Expose val count: Int
)
