/*
 * Contract for a paged support chat: the load calls fill a cached list that getMessages and
 * hasMoreMessages then read, and it also sends messages and csat.
 */
package com.zennomex.supportchat

import com.zennomex.domain.entity.SupportChatMessage
import io.reactivex.Single

interface SupportChatRepository {
  fun loadPreviousMessages(): Single<Boolean>
  fun loadNextMessages(): Single<Boolean>
  fun isCsatShown(): Boolean
  fun sendCsat(csat: Int?, feedbackFormVisibility: Boolean): Single<Boolean>
  fun getMessages(): List<SupportChatMessage>
  fun sendMessage(messageText: String, fileLocalUri: String?): Single<Boolean>
  fun hasMoreMessages(): Boolean

}
