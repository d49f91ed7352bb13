/*
 * Holds one chat message with its sender kind, time, text payload and a mutable delivery status;
 * unless an id is given, each instance gets a fresh random UUID string.
 */
package com.zennomex.domain.entity

import java.util.Date
import java.util.UUID

data class DriverChatMessage(
    val id: String = UUID.randomUUID().toString(),
    val sender: Sender,
    val dateTime: Date,
    val messageData: DriverChatMessageData,
    var status: Status
) {

    val messageText: String
        get() = messageData.text

    /**
     * Типы отправителей
     */
    enum class Sender {
        CLIENT,
        DRIVER,
        SYSTEM,
        SYSTEM_CLOSE,
        CLIENT_COMMENT
    }

    /**
     * Статусы сообщения
     */
    enum class Status {
        SENDING,
        SENT,
        NOT_SENT
    }
}
