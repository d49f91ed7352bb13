/*
 * Converts a driver chat server response into a DriverChat entity. The interlocutor fields are
 * copied one to one. Each message has its sender translated to the domain enum and its seconds
 * timestamp turned into a Date, and the caller-supplied status is attached to it. The mapper is
 * stateless.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.DriverChatMessageDto
import com.zennomex.api.entities.DriverChatResponse
import com.zennomex.domain.entity.DriverChat
import com.zennomex.domain.entity.DriverChatMessage
import com.zennomex.domain.entity.DriverChatMessageData
import com.zennomex.domain.entity.Interlocutor
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

class DriverChatMapper {

    /**
     * Every message receives the same defaultMessageStatus, and the message order of the response
     * is kept.
     */
    fun mapDriverChat(
        driverChatResponse: DriverChatResponse,
        defaultMessageStatus: DriverChatMessage.Status
    ): DriverChat {

        val interlocutor =
            interlocutorDto2InterlocutorEntity(driverChatResponse)
        val messages =
            messageDto2Messages(driverChatResponse.messages, defaultMessageStatus)
        return DriverChat(messages, interlocutor)
    }

    private fun interlocutorDto2InterlocutorEntity(driverChatResponse: DriverChatResponse): Interlocutor {
        val interlocutorDto = driverChatResponse.interlocutor
        return Interlocutor(
            interlocutorDto.name,
            interlocutorDto.car,
            interlocutorDto.carNumber,
            interlocutorDto.phone
        )
    }

    private fun messageDto2Messages(
        list: List<DriverChatMessageDto>,
        defaultMessageStatus: DriverChatMessage.Status
    ): List<DriverChatMessage> {
        // The list is presized to the input size because exactly one message is produced per dto.
        val messages = ArrayList<DriverChatMessage>(list.size)
        for (dto in list) {
            val id = dto.id
            val sender = toSenderEntity(dto)
            val timestamp = dto.timestamp
            // The timestamp is in seconds, but Date expects milliseconds; for example, 1_000 s
            // becomes 1_000_000 ms.
            val date = Date(TimeUnit.SECONDS.toMillis(timestamp))
            val messageData = dto.messageData
            // Only the text of the message data is carried into the entity.
            val messageDataEntity = DriverChatMessageData(messageData.text)
            messages.add(
                DriverChatMessage(
                    id,
                    sender,
                    date,
                    messageDataEntity,
                    defaultMessageStatus
                )
            )
        }
        return messages
    }

    private fun toSenderEntity(messageDto: DriverChatMessageDto): DriverChatMessage.Sender {
        // This when expression has no else branch, so adding a new DTO sender constant makes this
        // a compile error until it is mapped here.
        return when (messageDto.sender) {
            DriverChatMessageDto.Sender.DRIVER -> DriverChatMessage.Sender.DRIVER
            DriverChatMessageDto.Sender.CLIENT -> DriverChatMessage.Sender.CLIENT
            DriverChatMessageDto.Sender.SYSTEM -> DriverChatMessage.Sender.SYSTEM
            DriverChatMessageDto.Sender.SYSTEM_CLOSE -> DriverChatMessage.Sender.SYSTEM_CLOSE
            DriverChatMessageDto.Sender.CLIENT_COMMENT -> DriverChatMessage.Sender.CLIENT_COMMENT
        }
    }
}
