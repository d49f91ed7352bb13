/*
 * Declares the asynchronous contract for sending a batch of stored log messages.
 */
package com.zennomex.errorreporting

import com.zennomex.logging.LogMessage
import io.reactivex.Single

interface LogUploader {
    /**
     * Uploads the log [messages].
     */
    fun upload(messages: List<LogMessage>): Single<Boolean>
}
