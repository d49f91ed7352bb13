package com.zennomex.errorlogging

import android.content.Context

/**
 * recordThrowable and recordNetworkFailure are for real errors. The log methods are for debug
 * output, which CrashlyticsErrorLogger wraps in DebugException.
 */
interface ErrorLogger {

    /**
     * Log app error.
     */
    fun recordThrowable(t: Throwable)

    /**
     * Log network request failure with additional metadata
     */
    fun recordNetworkFailure(t: Throwable, requestMetadata: RequestMetadata)

    /**
     * Log debug throwable.
     */
    fun logThrowable(t: Throwable)

    /**
     * Log debug throwable with human readable explanation.
     */
    fun logMessageWithThrowable(message: String, t: Throwable)

    /**
     * Log general information about app.
     */
    fun logInfo(info: String)

    /**
     * Log debug message.
     */
    fun logMessage(message: String)

    /**
     * Sets up the logger and registers it in [ErrorLoggerHolder].
     */
    fun init(context: Context, deviceId: String?, sessionId: String?, userId: String?)
}
