/*
 * Defines the logging facade: one log entry point, helpers that fix the source and level for
 * server errors and analytics, and setters for upload, retention and shared per-message
 * parameters. The default log methods only pick fixed source and level values and pass them on to
 * log.
 */
package com.zennomex.errorreporting

import com.zennomex.logging.BaseLoggerEvent
import com.zennomex.logging.LogMessage

interface Logger {

    fun log(
        message: String,
        type: LogMessage.LogSource,
        messageParams: Map<String, Any>? = null,
        logLevel: LogMessage.LogLevel = LogMessage.LogLevel.ALL
    )

    /**
     * Named arguments let the fixed ERROR level be given before messageParams, while the message
     * and source stay positional.
     */
    fun logServerError(message: String, messageParams: Map<String, Any>?) {
        log(
            message,
            LogMessage.LogSource.SERVER_ERROR,
            logLevel = LogMessage.LogLevel.ERROR,
            messageParams = messageParams
        )
    }

    fun logAnalytics(message: String, messageParams: Map<String, Any>?) {
        log(
            message,
            LogMessage.LogSource.ANALYTICS,
            messageParams = messageParams,
            logLevel = LogMessage.LogLevel.ANALYTICS
        )
    }

    fun setUploadThreshold(threshold: Int)

    fun setUploadChunkSize(size: Int)

    fun setUploadInterval(interval: Int)

    fun setMaxLogMessages(max: Int)

    fun putParameter(key: String, value: Any?)

    fun removeParameter(key: String)

    fun setLogLevel(level: LogMessage.LogLevel)

    /**
     * Pairs with cancelPeriodicUpload, which stops the uploads this starts.
     */
    fun startPeriodicUpload()

    fun cancelPeriodicUpload()

    fun logEvent(event: BaseLoggerEvent)
}
