/*
 * Converts support-chat message DTOs into domain messages and drops the ones that cannot be shown.
 * mapMessages runs each DTO through isAcceptable, which records a MappingException for a rejected
 * item instead of throwing, and then maps the rest. A rejected message is skipped rather than
 * failing the list, and the sequence applies filter and map per element in one pass.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.SupportChatMessageDto
import com.zennomex.domain.entity.SupportChatMessage
import com.zennomex.domain.entity.SupportChatMessageType
import com.zennomex.domain.entity.SupportChatSender
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.exception.MappingException
import com.zennomex.util.intToBoolean

import java.util.Date

class SupportChatMapper(
    private val errorLogger: ErrorLogger
) {

    private fun isAcceptable(dto: SupportChatMessageDto): Boolean {
        val type = SupportChatMessageType.parseFromString(dto.type)
        // Two cases are rejected: unknown types, and image messages with a null or blank file
        // link; every other type passes without further checks.
        if (type == SupportChatMessageType.UNKNOWN) {
            errorLogger.recordThrowable(MappingException("Unknown support message chat type, dropped: $dto"))
            return false
        }
        if (type == SupportChatMessageType.IMAGE) {
            if (dto.fileLink.isNullOrBlank()) {
                errorLogger.recordThrowable(MappingException("Support chat message of type image wit empty image: $dto"))
                return false
            }
        }
        return true
    }

    private fun mapMessage(dto: SupportChatMessageDto): SupportChatMessage {
        return SupportChatMessage(
            id = dto.id,
            text = dto.comment,
            fileUrl = dto.fileLink,
            date = Date(dto.timestampSeconds * 1000),
            type = SupportChatMessageType.parseFromString(dto.type),
            sender = if (dto.byUser.intToBoolean()) SupportChatSender.USER else SupportChatSender.SUPPORT,
            senderName = dto.userName,
            senderPhotoUrl = dto.userPhoto
        )
    }

    fun mapMessages(messages: List<SupportChatMessageDto>): List<SupportChatMessage> {
        return messages
            .asSequence()
            .filter { isAcceptable(it) }
            .map(::mapMessage)
            .toList()
    }
}
