/*
 * Implements ErrorLogger on top of Firebase Crashlytics. init must run first: it builds the
 * DeviceInfo that recordNetworkFailure reads, sets the device and session keys and the user id,
 * then registers this instance in ErrorLoggerHolder. Network failures are wrapped in a
 * NetworkException whose message holds the request description and the current network type. Debug
 * calls are wrapped in DebugException, have their top frame removed, are recorded as non-fatal and
 * are also passed to Timber.
 */
package com.zennomex.errorlogging

import android.content.Context
import com.zennomex.device.DeviceInfo
import com.zennomex.device.NetworkType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsErrorLogger : ErrorLogger {
    /**
     * Only init assigns this, so calling recordNetworkFailure before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deviceInfo: DeviceInfo

    /**
     * For example, method "GET" with a null url gives "Request failed [method=GET]
     * (network_type=…)", with the original throwable as the cause.
     */
    private fun createNetworkException(
        t: Throwable,
        requestMetadata: RequestMetadata,
        networkType: NetworkType
    ): Exception =
        NetworkException("Request failed ${requestMetadata.describe()} (network_type=${networkType.getDescription()})", t)

    override fun init(context: Context, deviceId: String?, sessionId: String?, userId: String?) {
        deviceInfo = DeviceInfo(context)

        deviceId?.let { FirebaseCrashlytics.getInstance().setCustomKey("device", it) }
        sessionId?.let { FirebaseCrashlytics.getInstance().setCustomKey("session", it) }
        userId?.let { FirebaseCrashlytics.getInstance().setUserId(it) }

        // Registration comes last, so the holder only sees a logger whose deviceInfo is already
        // set.
        ErrorLoggerHolder.setErrorLogger(this)
    }

    override fun recordThrowable(t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun recordNetworkFailure(t: Throwable, requestMetadata: RequestMetadata) {
        recordThrowable(createNetworkException(t, requestMetadata, deviceInfo.networkType))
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
        FirebaseCrashlytics.getInstance().log(info)
    }

    private fun reportDebugException(e: DebugException) {
        // The exception is created inside one of the log methods, so its first frame points there;
        // removing it puts that method's caller at the top.
        trimStackTrace(e)
        recordThrowable(e)
        // Recording happens before Timber, so the trimmed trace is the one both receive.
        Timber.e(e)
    }

    // Drops the topmost frame from the stack trace
    private fun trimStackTrace(e: DebugException) {
        // An empty trace makes copyOfRange(1, 0) throw; that error is recorded and the trace stays
        // unchanged.
        try {
            val stackTrace = e.stackTrace
            e.stackTrace = stackTrace.copyOfRange(1, stackTrace.size)
        } catch (error: Throwable) {
            recordThrowable(error)
        }
    }
}
