/*
 * Wraps the chat data source. sendMessage supplies a message id when none is given, and the unread
 * count and chat reads are passed through repeatWithInterval with a five-second interval.
 */
package com.zennomex.di.cache

import com.zennomex.driver.factory.DriverChatRepository as DriverChatDataSource
import com.zennomex.domain.entity.DriverChat
import com.zennomex.rx.repeatWithInterval

import io.reactivex.Single
import io.reactivex.Observable

import java.util.UUID
import java.util.concurrent.TimeUnit

class DriverChatRepositoryImpl(private val repository: DriverChatDataSource) :
    DriverChatRepository {

    companion object {
        /**
         * Evaluates to 5; both repeating reads use it as their interval, in seconds.
         */
        private val REQUEST_TIMEOUT_SECONDS = TimeUnit.SECONDS.toSeconds(5L)
    }

    override fun sendMessage(
        chatId: String,
        message: String,
        messageId: String?
    ): Single<DriverChat> {
        // A null messageId becomes a random UUID string, so the data source always gets an id.
        val id = messageId ?: UUID.randomUUID().toString()
        return repository.sendMessage(chatId, message, id)
    }

    override fun getUnreadCount(chatId: String): Observable<Int> {
        return repository.getUnreadCount(chatId)
            .repeatWithInterval(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
    }

    override fun getChat(chatId: String): Observable<DriverChat> {
        return repository.getDriverChat(chatId)
            .repeatWithInterval(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
    }

}
