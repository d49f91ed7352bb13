/*
 * Wraps one chat fetch: the list of messages plus the other party, taken from the JSON key driver.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DriverChatResponse(
    @SerializedName("messages") @Expose val messages: List<DriverChatMessageDto>,
    @SerializedName("driver") @Expose val interlocutor: InterlocutorDto
)
