/*
 * Holds the ErrorLogger that init registers for the whole process; logError does nothing until one
 * is set.
 */
package com.zennomex.errorlogging

object ErrorLoggerHolder {

    private var errorLogger: ErrorLogger? = null

    fun setErrorLogger(errorLogger: ErrorLogger) {
        ErrorLoggerHolder.errorLogger = errorLogger
    }

    /**
     * Logs message with provided [Throwable]
     */
    fun logError(message: String, t: Throwable) {
        errorLogger?.logMessageWithThrowable(message, t)
    }

}
