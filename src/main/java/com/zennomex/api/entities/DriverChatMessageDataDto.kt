/*
 * Holds the text payload of one driver chat message, read from the JSON field text.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DriverChatMessageDataDto(
    @SerializedName("text") @Expose val text: String
)
