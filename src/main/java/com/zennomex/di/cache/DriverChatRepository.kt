/*
 * Declares the chat operations: sending a message returns a single result, while reading the
 * unread count and the chat returns streams.
 */
package com.zennomex.di.cache

import com.zennomex.domain.entity.DriverChat

import io.reactivex.Single
import io.reactivex.Observable

interface DriverChatRepository {
    fun sendMessage(chatId: String, message: String, messageId: String?): Single<DriverChat>
    fun getUnreadCount(chatId: String): Observable<Int>
    fun getChat(chatId: String): Observable<DriverChat>
}
