package com.zennomex.errorlogging

import android.content.Context
import com.zennomex.device.DeviceInfo
import com.zennomex.device.NetworkType
import com.google.firebase.crashlytics.c_2
import k.a.a_2

class CrashlyticsErrorLogger : ErrorLogger {
    /**
     * Set only in init; calling recordNetworkFailure before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deviceInfo: DeviceInfo

    private fun createNetworkException(
        t: Throwable,
        requestMetadata: RequestMetadata,
        networkType: NetworkType
    ): Exception =
        NetworkException("Request failed ${requestMetadata.describe()} (network_type=${networkType.getDescription()})", t)

    override fun init(context: Context, deviceId: String?, sessionId: String?, userId: String?) {
        deviceInfo = DeviceInfo(context)

        // Null ids are skipped.
        deviceId?.let { c_2.a().e("device", it) }
        sessionId?.let { c_2.a().e("session", it) }
        userId?.let { c_2.a().f(it) }

        // Registered last, so the holder never receives a logger whose deviceInfo is still unset.
        ErrorLoggerHolder.setErrorLogger(this)
    }

    override fun recordThrowable(t: Throwable) {
        c_2.a().d(t)
    }

    override fun recordNetworkFailure(t: Throwable, requestMetadata: RequestMetadata) {
        recordThrowable(createNetworkException(t, requestMetadata, deviceInfo.getNetworkType()))
    }

    override fun logThrowable(t: Throwable) {
        reportDebugException(DebugException(t))
    }

    override fun logMessageWithThrowable(message: String, t: Throwable) {
        reportDebugException(DebugException(message, t))
    }

    override fun logMessage(message: String) {
        reportDebugException(DebugException(message))
    }

    override fun logInfo(info: String) {
        c_2.a().c(info)
    }

    private fun reportDebugException(e: DebugException) {
        // Must run before recordThrowable, or the recorded trace would still start inside this
        // logger.
        trimStackTrace(e)
        recordThrowable(e)
        a_2.c(e)
    }

    // Drops the topmost frame from the stack trace
    private fun trimStackTrace(e: DebugException) {
        try {
            val stackTrace = e.stackTrace
            // Frame 0 is the log method that built the exception, so dropping it makes the trace
            // start at that method's caller. For example, 12 frames become 11. An empty trace
            // makes copyOfRange(1, 0) throw.
            e.stackTrace = stackTrace.copyOfRange(1, stackTrace.size)
        } catch (error: Throwable) {
            // The debug exception is still recorded afterwards, with its trace untouched.
            recordThrowable(error)
        }
    }
}
