/*
 * Describes one support chat message read from JSON; "date" is read into a Long, and "viewed" and
 * "byuser" arrive as Int values.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * comment and byUser are var, so they can be changed after parsing; the String? fields accept null
 * when the reply omits them.
 */
data class SupportChatMessageDto(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("comment")
    var comment: String?,
    @Expose
    @SerializedName("date")
    val timestampSeconds: Long,
    @Expose
    @SerializedName("viewed")
    val viewed: Int,
    @Expose
    @SerializedName("user_name")
    val userName: String?,
    @Expose
    @SerializedName("user_photo")
    val userPhoto: String?,
    @Expose
    @SerializedName("byuser")
    var byUser: Int,
    @Expose
    @SerializedName("file_link")
    val fileLink: String?,
    @Expose
    @SerializedName("type")
    val type: String?
)
