package com.zennomex.supportchat

import com.zennomex.domain.entity.SupportChatMessage
import e.a.c0

interface SupportChatRepository {
  fun loadPreviousMessages(): c0<Boolean>
  fun loadNextMessages(): c0<Boolean>
  fun isCsatShown(): Boolean
  fun sendCsat(csat: Int?, feedbackFormVisibility: Boolean): c0<Boolean>
  fun getMessages(): List<SupportChatMessage>
  fun sendMessage(messageText: String, fileLocalUri: String?): c0<Boolean>
  /**
   * Whether loading earlier messages can still return more.
   */
  fun hasMoreMessages(): Boolean

}
