package com.zennomex.logger.tree

import android.util.Log
import com.zennomex.errorlogging.ErrorLogger
import k.a.a_2

class ErrorLoggerTree(private val errorLogger: ErrorLogger) : a_2.c_2() {
    override fun k(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Only DEBUG, INFO and WARN messages are forwarded
        if (priority in Log.DEBUG until Log.ERROR) {
            // Only the message text is forwarded, so the tag and throwable are dropped.
            errorLogger.logInfo(message)
        }
    }
}
