package com.zennomex.di.cache

import com.zennomex.domain.entity.DriverChat

import e.a.c0
import e.a.t

interface DriverChatRepository {
    /**
     * messageId may be null; the implementation then supplies a random id.
     */
    fun sendMessage(chatId: String, message: String, messageId: String?): c0<DriverChat>
    fun getUnreadCount(chatId: String): t<Int>
    fun getChat(chatId: String): t<DriverChat>
}
