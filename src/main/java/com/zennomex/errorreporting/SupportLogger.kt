/*
 * Turns each log call into a LogMessage carrying device data, shared parameters and a sequence
 * number. The message is saved to a Room-backed store on a single low-priority thread. After the
 * save, the stored count is checked and an upload starts once it reaches the threshold. Uploads
 * run through PendingLogSyncer on a second single-thread scheduler, and startPeriodicUpload can
 * also repeat them on a Handler. All limits come from LogPreferences and are read on each call, so
 * the setters affect the next log or upload.
 */
package com.zennomex.errorreporting

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import com.zennomex.device.DeviceInfo
import com.zennomex.logging.BaseLoggerEvent
import com.zennomex.logging.LogItemLocation
import com.zennomex.logging.LogMessage
import com.zennomex.logging.LogMessage.LogLevel
import com.zennomex.logging.upload.PendingLogSyncer
import com.zennomex.logging.db.RoomMessageStore
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

/**
 * Responsible for 2 things:
 * 1. Log messages
 * 2. Uploads logs to the back-end
 *
 * @param logUploader logs uploading client
 * @param databaseName name of the database file
 */
internal class SupportLogger(
    private val context: Context,
    private val logUploader: LogUploader,
    private val timeUtils: TimeUtils,
    databaseName: String = "support-logs.db",
    logScheduler: Scheduler? = null,
    uploadScheduler: Scheduler? = null
) : Logger {

    override fun setUploadThreshold(threshold: Int) {
        logPreferences.uploadThreshold = threshold
    }

    override fun setUploadChunkSize(size: Int) {
        logPreferences.uploadChunkSize = size
    }

    override fun setUploadInterval(interval: Int) {
        logPreferences.uploadInterval = interval
    }

    val messageCount: Int
        get() = logPreferences.maxLogMessages

    override fun setMaxLogMessages(max: Int) {
        logPreferences.maxLogMessages = max
    }

    override fun setLogLevel(level: LogLevel) {
        logPreferences.logLevel = level
    }

    val logLevel: LogLevel
        get() = logPreferences.logLevel

    /**
     * Handler() binds to the looper of the constructing thread, so the periodic upload loop runs
     * there; building this class on a thread without a looper throws.
     */
    private val handler = Handler()

    private val appContext = context.applicationContext
    private val logPreferences = LogPreferences(appContext)
    private val sequenceNumberStore = SequenceNumberStore(appContext)

    private val localLogRepository: RoomMessageStore =
        RoomMessageStore(appContext, databaseName)

    /**
     * Holds shared values for every message; log reads app_version, session_id, auth_token and
     * user_id from here, and null values are never stored.
     */
    private val parameters = mutableMapOf<String, Any>()

    override fun putParameter(key: String, value: Any?) {
        if (value != null) {
            parameters[key] = value
        }
    }

    override fun removeParameter(key: String) {
        parameters.remove(key)
    }

    /**
     * By default logging and uploading each get their own single-thread executor, so saves run one
     * at a time in call order; tests can inject schedulers instead.
     */
    private val logScheduler: Scheduler =
        logScheduler
            ?: Schedulers.from(
                Executors.newSingleThreadExecutor(
                    LoggingThreadFactory
                )
            )
    private val uploadScheduler: Scheduler =
        uploadScheduler
            ?: Schedulers.from(
                Executors.newSingleThreadExecutor(
                    UploadThreadFactory
                )
            )

    @SuppressLint("CheckResult")
    override fun log(
        message: String,
        type: LogMessage.LogSource,
        messageParams: Map<String, Any>?,
        logLevel: LogMessage.LogLevel
    ) {
        // Logging stops when the level is OFF or the retention limit is 0; otherwise messages
        // below the configured level are dropped.
        val currentLogLevel: LogLevel = this.logLevel
        val currentLogMessages = messageCount
        if (currentLogLevel == LogLevel.OFF || currentLogMessages == 0) return
        if (logLevel.isBelow(currentLogLevel)) return

        val deviceInfo = DeviceInfo(context)

        // Values are flattened to strings, so mapOf("n" to 3) becomes mapOf("n" to "3"); a null
        // map gives an empty one.
        val params = messageParams?.mapValues { it.value.toString() } ?: mapOf()

        // The sequence number is taken on the caller's thread before the asynchronous save, so
        // numbers follow the order of calls.
        val logItem = LogMessage(
            sequenceNumberStore.nextSequenceNumber(),
            message,
            type,
            params,
            parameters["app_version"] as String?,
            deviceInfo.androidId,
            logLevel.intValue,
            deviceInfo.lastKnownLocation?.let {
                LogItemLocation(it.latitude, it.longitude, it.time)
            },
            parameters["session_id"] as String?,
            timeUtils.currentTimeMillis(),
            timeUtils.formatDeviceTime(),
            parameters["auth_token"] as String?,
            parameters["user_id"] as String?,
            deviceInfo.releaseVersion,
            deviceInfo.systemLanguage,
            deviceInfo.language,
            deviceInfo.networkOperatorName,
            deviceInfo.networkOperator,
            deviceInfo.isLocationEnabled,
            deviceInfo.providers,
            deviceInfo.areNotificationsEnabled
        )

        // The count check runs only after the save completes. Errors from either step are just
        // logged, and the ignored Disposable is why CheckResult is suppressed.
        localLogRepository.saveMessage(logItem)
            .subscribeOn(logScheduler)
            .andThen(observeMessageCountThreshold())
            .subscribe(
                { Timber.d("Message logged: $message") },
                { Timber.e(it) }
            )
    }

    private fun observeMessageCountThreshold(): Completable {
        return localLogRepository.getMessagesCount()
            .doOnSuccess {
                // With a threshold of 300, the save that brings the count to 300 starts an upload,
                // and so does every later save until the store shrinks below the threshold.
                if (it >= uploadThreshold) uploadLogs()
            }
            .ignoreElement()
    }

    val uploadThreshold: Int
        get() = logPreferences.uploadThreshold

    override fun startPeriodicUpload() {
        handler.post(object : Runnable {
            override fun run() {
                uploadLogs()
                // The interval is read anew on each run, so a change applies from the next cycle;
                // the default 60 seconds becomes 60000 ms.
                val interval = TimeUnit.SECONDS.toMillis(logPreferences.uploadInterval.toLong())
                handler.postDelayed(this, interval)
            }
        })
    }

    override fun cancelPeriodicUpload() {
        // A null token removes every pending callback on this handler, which ends the
        // self-reposting loop.
        handler.removeCallbacksAndMessages(null)
    }

    override fun logEvent(event: BaseLoggerEvent) {
        log(event.message, event.type, event.params, event.logLevel)
    }

    /**
     * Both factories give their threads minimum priority so that logging and upload work yield to
     * other threads.
     */
    private object LoggingThreadFactory : ThreadFactory {

        override fun newThread(runnable: Runnable): Thread {
            return Thread(runnable).apply { priority = Thread.MIN_PRIORITY }
        }
    }

    private object UploadThreadFactory : ThreadFactory {

        override fun newThread(runnable: Runnable): Thread {
            return Thread(runnable).apply { priority = Thread.MIN_PRIORITY }
        }
    }

    @SuppressLint("CheckResult")
    fun uploadLogs() {
        // A new syncer is built for each upload with the current retention and chunk limits. Its
        // chain is subscribed inside the action, so its errors are logged there; the outer
        // callbacks only report whether starting it succeeded.
        Completable.fromAction {
            PendingLogSyncer(
                localLogRepository,
                logUploader,
                logPreferences.maxLogMessages,
                logPreferences.uploadChunkSize
            ).cleanAndUpload()
                .subscribe({ }, { Timber.e(it) })
        }
            .subscribeOn(uploadScheduler)
            .subscribe(
                { Timber.d("Logs uploaded") },
                { Timber.e(it) }
            )
    }
}
