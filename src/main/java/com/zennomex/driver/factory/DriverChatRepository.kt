/*
 * Contract for sending a chat message, loading a chat and reading its unread count; each result
 * arrives as a single-value RxJava Single or an error.
 */
package com.zennomex.driver.factory

import com.zennomex.domain.entity.DriverChat
import io.reactivex.Single

interface DriverChatRepository {

    fun sendMessage(chatId: String, message: String, messageId: String): Single<DriverChat>

    fun getDriverChat(chatId: String): Single<DriverChat>

    fun getUnreadCount(chatId: String): Single<Int>
}
