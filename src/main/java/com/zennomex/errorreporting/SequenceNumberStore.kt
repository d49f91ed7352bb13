/*
 * Hands out message sequence numbers that are stored in private preferences, so numbering carries
 * on across restarts.
 */
package com.zennomex.errorreporting

import android.content.Context
import android.content.SharedPreferences

internal class SequenceNumberStore(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("logging_internal_prefs", Context.MODE_PRIVATE)

    @Synchronized
    fun nextSequenceNumber(): Int {
        // Returns the current value and stores the next one. When the stored value reaches
        // Int.MAX_VALUE it is reset to 0. For example, a call that returns MAX_VALUE - 1 stores 0,
        // so the next call returns 0. This relies on apply updating the in-memory values at once.
        val nextNumber = readSequenceNumber()
        writeSequenceNumber(readSequenceNumber() + 1)
        if (readSequenceNumber() == Int.MAX_VALUE) {
            writeSequenceNumber(0)
        }
        return nextNumber
    }

    private fun readSequenceNumber(): Int {
        return preferences.getInt(SEQUENCE_NUMBER, 0)
    }

    private fun writeSequenceNumber(value: Int) {
        preferences.edit().putInt(SEQUENCE_NUMBER, value).apply()
    }

    private companion object {

        const val SEQUENCE_NUMBER = "message_sequence_number"
    }
}
