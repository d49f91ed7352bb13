/*
 * Holds the result code and optional message returned when a chat message is added, on top of the
 * BaseApiResponse fields.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChatAddMessageData(
        @SerializedName("result") @Expose val result: Int,
        @SerializedName("msg") @Expose val msg: String?
) : BaseApiResponse() {

    /**
     * Adds the base response's own text after this class's fields.
     */
    override fun toString() = "ChatAddMessageData(result=$result, msg=$msg) ${super.toString()}"
}
