/*
 * Implements RideRepository by forwarding every call to one SupportChatRepository method, shown
 * below. Arguments and results pass unchanged, and there is no caching, mapping or error handling,
 * so failures reach callers exactly as the chat repository raises them.
 */
package com.zennomex.di.storage

import com.zennomex.supportchat.SupportChatRepository
import com.zennomex.domain.entity.SupportChatMessage
import io.reactivex.Single

class StorageRepository(private val supportChatRepository: SupportChatRepository) : RideRepository {

    override fun observeChatAvailable(): Single<Boolean> {
        return supportChatRepository.loadPreviousMessages()
    }

    override fun observeChatClosed(): Single<Boolean> {
        return supportChatRepository.loadNextMessages()
    }

    override fun isChatOpen(): Boolean {
        return supportChatRepository.isCsatShown()
    }

    /**
     * A null rating is passed through unchecked, and so is rateTag.
     */
    override fun rateChatMessage(rating: Int?, rateTag: Boolean): Single<Boolean> {
        return supportChatRepository.sendCsat(rating, rateTag)
    }

    override fun getMessages(): List<SupportChatMessage> {
        return supportChatRepository.getMessages()
    }

    override fun sendMessage(messageText: String, orderId: String?): Single<Boolean> {
        return supportChatRepository.sendMessage(messageText, orderId)
    }

    override fun hasUnreadMessages(): Boolean {
        return supportChatRepository.hasMoreMessages()
    }
}
