/*
 * Timber tree that copies only the message text into ErrorLogger.logInfo and drops the tag and
 * throwable; VERBOSE, ERROR and ASSERT messages are ignored.
 */
package com.zennomex.logger.tree

import android.util.Log
import com.zennomex.errorlogging.ErrorLogger
import timber.log.Timber

class ErrorLoggerTree(private val errorLogger: ErrorLogger) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Only DEBUG, INFO and WARN messages are forwarded
        if (priority in Log.DEBUG until Log.ERROR) {
            errorLogger.logInfo(message)
        }
    }
}
