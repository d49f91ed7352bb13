package com.zennomex.domain.entity

import com.zennomex.util.HasDate
import java.util.Date

/**
 * A support chat message ready for display; fileUrl is set for images, senderName and
 * senderPhotoUrl for the support employee.
 */
data class SupportChatMessage(
    val id: Int,
    val text: String?,
    val fileUrl: String?,
    override val date: Date,
    val type: SupportChatMessageType,
    val sender: SupportChatSender,
    val senderName: String?,
    val senderPhotoUrl: String?
) : HasDate
