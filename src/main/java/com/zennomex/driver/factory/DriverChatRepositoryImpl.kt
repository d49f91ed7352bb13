/*
 * Implements the chat contract by calling the network client and converting each reply inside the
 * Single's map step. Mapping runs only after a request succeeds, and a request error reaches
 * subscribers without being mapped. The unread count is read straight from the reply's count
 * field.
 */
package com.zennomex.driver.factory

import com.zennomex.api.entities.DriverChatUnreadMessagesCountResponse
import com.zennomex.data.network.ApiRepository
import com.zennomex.domain.entity.DriverChatMessage
import com.zennomex.mapping.DriverChatMapper
import io.reactivex.functions.Function

class DriverChatRepositoryImpl(
    private val networkClient: ApiRepository,
    private val mapper: DriverChatMapper
) : DriverChatRepository {

    override fun sendMessage(chatId: String, message: String, messageId: String) =
        networkClient.sendDriverChatMessage(chatId, message, messageId).map {
            // Both chat calls pass SENT as the status, whether the chat came back from a send or
            // from a plain fetch.
            mapper.mapDriverChat(it, DriverChatMessage.Status.SENT)
        }

    override fun getDriverChat(chatId: String) =
        networkClient.getDriverChat(chatId).map {
            mapper.mapDriverChat(it, DriverChatMessage.Status.SENT)
        }

    override fun getUnreadCount(chatId: String) =
        networkClient.getDriverChatUnreadCount(chatId).map(UnreadCountMapper)

    /**
     * A stateless singleton, so one instance serves every unread-count request.
     */
    private object UnreadCountMapper : Function<DriverChatUnreadMessagesCountResponse, Int> {

        override fun apply(it: DriverChatUnreadMessagesCountResponse) = it.count
    }
}
