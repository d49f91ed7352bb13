/*
 * Holds one page of support chat messages plus server flags, extending BaseApiResponse; isLast
 * arrives as an Int and is exposed as a Boolean through isFlagSet.
 */
package com.zennomex.api.entities

import com.zennomex.util.isFlagSet
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChatGetMessagesData(
        @SerializedName("comments") @Expose val messages: List<SupportChatMessageDto>,
        @SerializedName("is_last") @Expose val isLast: Int,
        @SerializedName("show_csat") @Expose val showCsat: Int?
) : BaseApiResponse() {

    val isLastMessages
        get() = isFlagSet(isLast)

    /**
     * showCsat is not included in this string.
     */
    override fun toString() = "ChatGetMessagesData(messages=$messages, isLast=$isLast) ${super.toString()}"
}
