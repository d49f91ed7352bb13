package com.zennomex.driver.factory

import com.zennomex.domain.entity.DriverChat
import e.a.c0

interface DriverChatRepository {

    /**
     * Sends a message with a caller-supplied messageId and yields the updated chat.
     */
    fun sendMessage(chatId: String, message: String, messageId: String): c0<DriverChat>

    fun getDriverChat(chatId: String): c0<DriverChat>

    /**
     * Yields the unread count for the chat.
     */
    fun getUnreadCount(chatId: String): c0<Int>
}
