/*
 * Describes one stored log entry with its device, session, user and location context, plus the
 * source and severity enums used to classify entries. LogLevel pairs each severity with an
 * integer, and fromIntValue maps such an integer back to its constant.
 */
package com.zennomex.logging

data class LogMessage(
    val sequenceNumber: Int?,
    val message: String,
    val type: LogSource,
    val extras: Map<String, String>?,
    val appVersion: String?,
    val androidId: String?,
    val level: Int,
    val location: LogItemLocation?,
    val sessionId: String?,
    val timestamp: Long,
    val deviceTime: String,
    val authToken: String?,
    val userId: String?,
    val osVersion: String?,
    val osLanguage: String?,
    val appLanguage: String?,
    val carrierName: String?,
    val carrierCodes: String?,
    val locationEnabled: Boolean,
    val enabledLocationProviders: List<String>?,
    val notificationsEnabled: Boolean
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; PendingLogSyncer
     * reads it to delete uploaded rows.
     */
    var id: Long = 0

    enum class LogSource {
        APP, USER, SERVER, SERVER_ERROR, ANALYTICS
    }

    enum class LogLevel(val intValue: Int) {
        ALL(1),
        VERBOSE(2),
        DEBUG(3),
        INFO(4),
        WARN(5),
        ERROR(6),
        ASSERT(7),
        ANALYTICS(100),
        OFF(1000);

        /**
         * Compares by intValue, e.g. DEBUG(3).isBelow(INFO(4)) is true and ERROR.isBelow(ERROR) is
         * false.
         */
        fun isBelow(other: LogLevel): Boolean = intValue < other.intValue

        companion object {
            /**
             * Returns null for integers that match no constant, such as 0 or 8.
             */
            fun fromIntValue(intValue: Int): LogLevel? {
                return values().firstOrNull { it.intValue == intValue }
            }
        }
    }
}
