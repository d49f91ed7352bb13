/*
 * Persists log messages in a Room database behind RxJava types, converting between the
 * logging-layer LogMessage and a Room entity row plus separate key/value extra rows. The database
 * is built once at construction and shared by every method. Each method wraps a blocking DAO call
 * in fromAction or fromCallable, so nothing runs until subscription, and it runs on whatever
 * scheduler the subscriber picks. Reads load a list, split it into one emission per message and
 * map each to LogMessage. Writes insert the message and its extras inside one transaction. The
 * error loggers only log; errors still reach the subscriber.
 */
package com.zennomex.logging.db

import android.content.Context
import androidx.room.Room
import com.zennomex.logging.LocalLogRepository
import com.zennomex.logging.LogMessage
import com.zennomex.logging.db.LogMessage as LogMessageEntity
import io.reactivex.Observable
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import timber.log.Timber

/**
 * [LocalLogRepository] implementation based on Room library
 *
 * @param[context] [Context] used to get database
 * @param [databaseName] Name of the database file
 */
class RoomMessageStore(context: Context, val databaseName: String) : LocalLogRepository {
    /**
     * Assigned once in init and reused by all reads, deletes and saves.
     */
    val database: LogsDatabase

    init {
        val databaseBuilder = Room.databaseBuilder(
            context,
            LogsDatabase::class.java,
            databaseName
        )

        // Without a migration path from an older on-disk version to 5, Room fails to open an
        // existing database file.
        databaseBuilder.addMigrations(*migrations)
        // Lifts Room's check that throws when a query runs on the main thread, so subscribing
        // without switching schedulers does not crash.
        databaseBuilder.allowMainThreadQueries()

        database = databaseBuilder.build()
    }

    /**
     * Delete logs by given set of [ids]
     */
    override fun deleteByIds(ids: List<Long>): Completable =
        Completable.fromAction {
            database.getMessageDao()
                .deleteByIds(ids)
        }

    /**
     * @return count of messages in database
     */
    override fun getMessagesCount(): Single<Int> =
        Single.fromCallable {
            database.getMessageDao().getCount()
        }

    /**
     * Remove oldest logs, [stayLastCount] last logs keep in database
     */
    override fun removeOldest(stayLastCount: Int): Completable =
        Completable.fromAction {
            // The count is handed straight to the DAO's deleteByLevel, which decides which rows
            // remain.
            database.getMessageDao().deleteByLevel(stayLastCount)
        }

    /**
     * @return messages from database, at most [limit] if it is given
     */
    override fun getMessages(limit: Int?): Observable<LogMessage> =
        getMessagesFromDb(limit)
            .map(MessageMapper)
            .doOnError(MessageLoadErrorLogger)

    /**
     * A null limit reads every message with its extras; otherwise the limit goes to
     * getWithExtrasByLevel. The whole result list is loaded in one call before being emitted item
     * by item. A failure here is logged by MessagesFetchErrorLogger and then again by
     * MessageLoadErrorLogger in getMessages.
     */
    private fun getMessagesFromDb(limit: Int?): Observable<LogMessageWithExtras> {
        return Single.fromCallable {
            if (limit == null) {
                database.getMessageDao().getAllWithExtras()
            } else {
                database.getMessageDao().getWithExtrasByLevel(limit)
            }
        }.flatMapObservable(MessageListFlattener)
        .doOnError(MessagesFetchErrorLogger)
    }

    /**
     * Save message to database
     *
     * @param [message] Log message
     */
    fun saveMessage(message: LogMessage): Completable =
        Completable.fromAction {
                // The message row and its extras must commit together. If either insert throws,
                // setTransactionSuccessful is skipped and endTransaction in the finally block
                // rolls both back.
                database.beginTransaction()

                try {
                    // The returned row id becomes messageId on every extra row, linking extras to
                    // this message.
                    val rowId = database.getMessageDao().insert(
                        LogMessageEntity(
                            sequenceNumber = message.sequenceNumber,
                            message = message.message,
                            type = message.type.name,
                            appVersion = message.appVersion,
                            androidId = message.androidId,
                            level = message.level,
                            location = message.location?.let {
                                LogItemLocation(it)
                            },
                            sessionId = message.sessionId,
                            timestamp = message.timestamp,
                            deviceTime = message.deviceTime,
                            authToken = message.authToken,
                            userId = message.userId,
                            osVersion = message.osVersion,
                            osLanguage = message.osLanguage,
                            appLanguage = message.appLanguage,
                            carrierName = message.carrierName,
                            carrierCodes = message.carrierCodes,
                            isLocationEnabled = message.locationEnabled,
                            enabledLocationProviders = message.enabledLocationProviders?.let { ProviderList(it) },
                            isNotificationsEnabled = message.notificationsEnabled
                        )
                    )

                    val extras = message.extras

                    // Null or empty extras skip the second insert entirely.
                    if (extras?.isNotEmpty() == true) {
                        // Entries with null values are dropped first, so the non-null assertion
                        // below never throws. For example, {"a":"1","b":null} stores a single
                        // extra row for "a".
                        database.getMessageDao()
                            .insertExtras(
                                extras
                                    .asSequence()
                                    .filter(NonNullValueFilter)
                                    .map { (key, value) ->
                                        LogMessageExtra(
                                            messageId = rowId,
                                            key = key,
                                            value = value!!
                                        )
                                    }.toList()
                            )
                    }

                    Timber.d("Message with ID $rowId saved in DB")
                    // Reached only after both inserts succeed. Marking success earlier would
                    // commit a message without its extras on failure.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            .doOnError(SaveErrorLogger)

    /**
     * Rebuilds a LogMessage from a row and its extras. The type name goes through valueOf, so a
     * stored name with no matching LogSource constant throws IllegalArgumentException, which ends
     * the stream after being logged. associate keeps the last value when two extras share a key.
     */
    private object MessageMapper : Function<LogMessageWithExtras, LogMessage> {
        override fun apply(roomMessageWithExtras: LogMessageWithExtras): LogMessage =
            LogMessage(
                    message = roomMessageWithExtras.message.message,
                    type = LogMessage.LogSource.valueOf(roomMessageWithExtras.message.type),
                    extras = roomMessageWithExtras.extras
                            .associate { Pair(it.key, it.value) },
                    sequenceNumber = roomMessageWithExtras.message.sequenceNumber,
                    level = roomMessageWithExtras.message.level,
                    timestamp = roomMessageWithExtras.message.timestamp,
                    authToken = roomMessageWithExtras.message.authToken,
                    androidId = roomMessageWithExtras.message.androidId,
                    appVersion = roomMessageWithExtras.message.appVersion,
                    deviceTime = roomMessageWithExtras.message.deviceTime,
                    osVersion = roomMessageWithExtras.message.osVersion,
                    osLanguage = roomMessageWithExtras.message.osLanguage,
                    userId = roomMessageWithExtras.message.userId,
                    location = roomMessageWithExtras.message.location?.let {
                        com.zennomex.logging.LogItemLocation(
                            latitude = it.latitude,
                            longitude = it.longitude,
                            timestamp = it.timestamp
                        )
                    },
                    sessionId = roomMessageWithExtras.message.sessionId,
                    carrierName = roomMessageWithExtras.message.carrierName,
                    carrierCodes = roomMessageWithExtras.message.carrierCodes,
                    appLanguage = roomMessageWithExtras.message.appLanguage,
                    locationEnabled = roomMessageWithExtras.message.isLocationEnabled,
                    enabledLocationProviders = roomMessageWithExtras.message.enabledLocationProviders,
                    notificationsEnabled = roomMessageWithExtras.message.isNotificationsEnabled
            ).apply {
                // The row id is not a constructor parameter, so it is set after construction.
                id = roomMessageWithExtras.message.rowId
            }
    }

    /**
     * Turns the single loaded list into a stream that emits one item per message, in list order.
     */
    private object MessageListFlattener : Function<List<LogMessageWithExtras>, Observable<LogMessageWithExtras>> {
        override fun apply(items: List<LogMessageWithExtras>): Observable<LogMessageWithExtras> =
            Observable.fromIterable(items)
    }

    /**
     * doOnError consumers like this one only log; the error still terminates the stream for the
     * subscriber.
     */
    private object MessageLoadErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    private object MessagesFetchErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    private object SaveErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    /**
     * Used in saveMessage to keep only extras whose value is non-null.
     */
    private object NonNullValueFilter : (Map.Entry<String, String?>) -> Boolean {
        override fun invoke(entry: Map.Entry<String, String?>): Boolean =
            entry.value != null
    }
}
