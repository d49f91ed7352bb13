/*
 * Supplies timestamps for log messages: network-synced time from TrueTimeRx once it is
 * initialized, and the system clock otherwise. It also formats the current local time as an
 * ISO-style string with the zone offset.
 */
package com.zennomex.errorreporting

import android.annotation.SuppressLint
import com.zennomex.errorlogging.ErrorLogger
import com.instacart.library.truetime.TrueTimeRx
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@SuppressLint("SimpleDateFormat")
class TimeUtils(private val errorLogger: ErrorLogger) {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.ROOT)

    fun currentTimeMillis(): Long {
        return if (TrueTimeRx.isInitialized()) {
            try {
                TrueTimeRx.now().time
            } catch (e: Throwable) {
                Timber.e(e)
                errorLogger.recordThrowable(e)
                System.currentTimeMillis()
            }
        } else System.currentTimeMillis()
    }

    fun formatDeviceTime(): String {
        // The zone is set on every call so that a change to the device time zone shows up in the
        // next string.
        dateFormat.timeZone = TimeZone.getDefault()
        return dateFormat.format(Date())
    }
}
