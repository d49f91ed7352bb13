/*
 * Exposes support-chat operations. The Single-returning methods are deferred, while isChatOpen,
 * getMessages and hasUnreadMessages answer synchronously.
 */
package com.zennomex.di.storage

import com.zennomex.domain.entity.SupportChatMessage
import io.reactivex.Single

interface RideRepository {
    fun observeChatAvailable(): Single<Boolean>

    fun observeChatClosed(): Single<Boolean>

    fun isChatOpen(): Boolean

    fun rateChatMessage(rating: Int?, rateTag: Boolean): Single<Boolean>

    fun getMessages(): List<SupportChatMessage>

    fun sendMessage(
        messageText: String,
        orderId: String?
    ): Single<Boolean>

    fun hasUnreadMessages(): Boolean
}
