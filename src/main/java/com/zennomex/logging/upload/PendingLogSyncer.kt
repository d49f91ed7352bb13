/*
 * Uploads locally stored log messages in batches. It first runs removeOldest on the repository,
 * then counts what remains and repeats a fetch, upload and delete cycle once per batch. Each batch
 * is deleted only after its upload completes, so a failed upload ends the chain and keeps that
 * batch stored.
 */
package com.zennomex.logging.upload

import com.zennomex.errorreporting.LogUploader
import com.zennomex.logging.LocalLogRepository
import io.reactivex.Completable
import io.reactivex.Single

class PendingLogSyncer(
    private val localLogRepository: LocalLogRepository,
    private val logUploader: LogUploader,
    private val maxMessages: Int,
    private val batchSize: Int
) {

    fun cleanAndUpload(): Completable {
        // Pruning completes before upload is subscribed, so the count below reflects the
        // repository after removal.
        return localLogRepository.removeOldest(maxMessages)
            .andThen(upload())
    }

    private fun upload(): Completable {
        return localLogRepository.getMessagesCount()
            .flatMapCompletable { messagesCount ->
                if (messagesCount == 0) {
                    return@flatMapCompletable Completable.complete()
                }
                // Number of batches, rounded up
                val batchesCount = messagesCount / batchSize + if (messagesCount % batchSize == 0) 0 else 1
                localLogRepository.getMessages(batchSize)
                    .toList()
                    .flatMap { messages ->
                        val uploadCompletable = logUploader.upload(messages).ignoreElement().cache()
                        val ids = messages.map { it.id }
                        uploadCompletable.andThen(localLogRepository.deleteByIds(ids))
                            .andThen(Single.just(messages))
                    }
                    .repeat(batchesCount.toLong())
                    .ignoreElements()
            }
    }
}
