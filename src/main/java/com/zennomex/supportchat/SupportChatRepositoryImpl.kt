/*
 * Keeps support chat messages cached in memory, filled by two network loads. loadNextMessages
 * fetches after the last cached id and appends; loadPreviousMessages fetches before the first
 * cached id and prepends. The doOnSuccess handlers update messages, hasMore and csatShown before
 * the Single emits, so subscribers can read the cache on success. An id of 0 is sent when the
 * cache is empty.
 */
package com.zennomex.supportchat

import com.zennomex.api.entities.ChatAddMessageData
import com.zennomex.api.entities.ChatGetMessagesData
import com.zennomex.api.entities.ResultIntData
import com.zennomex.mapping.SupportChatMapper
import com.zennomex.data.network.ApiRepository
import com.zennomex.domain.entity.SupportChatMessage
import com.zennomex.util.toBoolean
import io.reactivex.Single
import io.reactivex.functions.Function

class SupportChatRepositoryImpl(
  private val networkClient: ApiRepository,
  private val supportChatMapper: SupportChatMapper
) : SupportChatRepository {

  /**
   * getMessages returns this same instance, so callers see later appends and prepends.
   */
  private val messages = ArrayList<SupportChatMessage>()

  private var hasMore = true

  private var csatShown = false

  // Вставка в конец списка, но только если те сообщения, которых ещё не было в списке:
  private fun appendMessages(messagesToAppend: List<SupportChatMessage>) {
    if (messagesToAppend.isEmpty()) return

    // A chunk whose last id equals the cached last id counts as already present and is skipped
    // whole; on an empty cache the isNotEmpty check lets any chunk in.
    if (messagesToAppend.last().id.toLong() == getLastMessageId() && messages.isNotEmpty()) return

    messages.addAll(messagesToAppend)
  }

  // Вставка в начало списка, но только если те сообщения, которых ещё не было в списке:
  private fun prependMessages(messagesToAppend: List<SupportChatMessage>){
    if (messagesToAppend.isEmpty()) return

    // Mirrors appendMessages using first ids: for example, a cache starting at id 10 skips a chunk
    // that also starts at 10.
    if (messagesToAppend.first().id.toLong() == getFirstMessageId()) return

    messages.addAll(0, messagesToAppend)
  }

  private fun getFirstMessageId(): Long {
    return messages.firstOrNull()?.let {
      it.id.toLong()
    } ?: 0
  }

  private fun getLastMessageId(): Long {
    return messages.lastOrNull()?.let {
      it.id.toLong()
    } ?: 0
  }

  private fun processNextMessagesChunk(data: ChatGetMessagesData) {
    csatShown = data.showCsat?.toBoolean() ?: false
    // Only an empty cache can clear hasMore here; once messages exist, the flag is left to
    // processPreviousMessagesChunk.
    if (data.isLastMessages && messages.isEmpty()) hasMore = false
    appendMessages(supportChatMapper.mapMessages(data.messages))
  }

  private fun processPreviousMessagesChunk(data: ChatGetMessagesData) {
    hasMore = !data.isLastMessages
    csatShown = data.showCsat?.toBoolean() ?: false
    prependMessages(supportChatMapper.mapMessages(data.messages))
  }

  /**
   * Emits isLastMessages, so true means no older messages remain.
   */
  override fun loadPreviousMessages(): Single<Boolean> =
    networkClient.getChatMessages(getFirstMessageId(), false)
      .doOnSuccess(::processPreviousMessagesChunk)
      .map(IsLastMessagesMapper)

  /**
   * Emits whether the chunk had any messages, even if appendMessages skipped them as already
   * present.
   */
  override fun loadNextMessages(): Single<Boolean> =
    networkClient.getChatMessages(getLastMessageId(), true)
      .doOnSuccess(::processNextMessagesChunk)
      .map(HasMessagesMapper)

  override fun isCsatShown() = csatShown

  override fun sendCsat(csat: Int?, feedbackFormVisibility: Boolean): Single<Boolean> =
    networkClient.addCsat(csat, feedbackFormVisibility).map(IsSuccessfulMapper)

  override fun getMessages() = messages

  override fun sendMessage(messageText: String, fileLocalUri: String?): Single<Boolean> =
    networkClient.addChatMessage(messageText, fileLocalUri).map(AddMessageResultMapper)

  override fun hasMoreMessages() = hasMore

  private object HasMessagesMapper : Function<ChatGetMessagesData, Boolean> {
    override fun apply(it: ChatGetMessagesData) = it.messages.isNotEmpty()
  }

  private object IsLastMessagesMapper : Function<ChatGetMessagesData, Boolean> {
    override fun apply(it: ChatGetMessagesData) = it.isLastMessages
  }

  private object AddMessageResultMapper : Function<ChatAddMessageData, Boolean> {
    override fun apply(it: ChatAddMessageData) = it.result.toBoolean()
  }

  private object IsSuccessfulMapper : Function<ResultIntData, Boolean> {
    override fun apply(it: ResultIntData) = it.isSuccessful
  }
}
