/*
 * Models one driver chat message from JSON: its id, who sent it, a creation timestamp and its text
 * payload. The JSON key type fills the sender property, and Gson matches its string to a Sender
 * constant through the keys in the companion object.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DriverChatMessageDto(
    @SerializedName("id") @Expose val id: String,
    @SerializedName("type") @Expose val sender: Sender,
    @SerializedName("creation_time") @Expose val timestamp: Long,
    @SerializedName("data") @Expose val messageData: DriverChatMessageDataDto
) {
    enum class Sender {
        @Expose @SerializedName(KEY_CLIENT) CLIENT,
        @Expose @SerializedName(KEY_DRIVER) DRIVER,
        @Expose @SerializedName(KEY_SYSTEM) SYSTEM,
        @Expose @SerializedName(KEY_SYSTEM_CLOSE) SYSTEM_CLOSE,
        @Expose @SerializedName(KEY_CLIENT_COMMENT) CLIENT_COMMENT;

        /**
         * These keys must be const so that the SerializedName annotations on the enum constants
         * can use them as compile-time values.
         */
        companion object {
            private const val KEY_CLIENT: String = "client"
            private const val KEY_DRIVER: String = "driver"
            private const val KEY_SYSTEM: String = "system"
            private const val KEY_SYSTEM_CLOSE: String = "system_close"
            private const val KEY_CLIENT_COMMENT: String = "client_comment"
        }
    }
}
