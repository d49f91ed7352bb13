/*
 * Keeps logging settings in a private shared-preferences file and reads them on every access, so a
 * new value takes effect on the next read. Setters write asynchronously with apply and silently
 * drop values outside their allowed range, leaving the stored or default value in place.
 */
package com.zennomex.errorreporting

import android.content.Context
import com.zennomex.logging.LogMessage.LogLevel

internal class LogPreferences(context: Context) {

    private val prefs = context.getSharedPreferences("logging_prefs", Context.MODE_PRIVATE)

    var logLevel: LogLevel
        get() {
            val level = prefs.getInt(PREF_LOG_LEVEL, defaultLevel.intValue)
            // A stored int that maps to no level falls back to INFO instead of failing.
            return LogLevel.fromIntValue(level) ?: defaultLevel
        }
        set(value) {
            prefs.edit().putInt(PREF_LOG_LEVEL, value.intValue).apply()
        }

    var maxLogMessages: Int
        get() = prefs.getInt(PREF_MAX_LOG_MESSAGES, DEFAULT_LOG_MESSAGES_COUNT)
        set(value) {
            // Zero is accepted and makes SupportLogger skip logging entirely; values above 10000
            // are ignored.
            if (value in 0..DEFAULT_LOG_MESSAGES_COUNT) {
                prefs.edit().putInt(PREF_MAX_LOG_MESSAGES, value).apply()
            }
        }

    var uploadThreshold: Int
        get() = prefs.getInt("messages_count_upload_threshold", 300)
        set(value) {
            // Threshold and chunk size must both lie in 1..10000, so setting 0 keeps the previous
            // value or the default 300.
            if (value in 1..DEFAULT_LOG_MESSAGES_COUNT) {
                prefs.edit().putInt("messages_count_upload_threshold", value).apply()
            }
        }

    var uploadChunkSize: Int
        get() = prefs.getInt("upload_chunk_size", 300)
        set(value) {
            if (value in 1..DEFAULT_LOG_MESSAGES_COUNT) {
                prefs.edit().putInt("upload_chunk_size", value).apply()
            }
        }

    var uploadInterval: Int
        get() = prefs.getInt("interval", 60)
        set(value) {
            // Values below 5 are ignored; SupportLogger treats the value as seconds.
            if (value >= 5) prefs.edit().putInt("interval", value).apply()
        }

    companion object {

        private val defaultLevel = LogLevel.INFO

        private const val PREF_LOG_LEVEL = "log_level"

        private const val PREF_MAX_LOG_MESSAGES = "pref_max_log_messages"

        private const val DEFAULT_LOG_MESSAGES_COUNT = 10000
    }
}
