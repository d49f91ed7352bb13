/*
 * Ranks notification priority as ordered integer levels, with LOW serving as both default and
 * fallback.
 */
package com.zennomex.entity

enum class NotificationPriority(val value: Int) {
    LOW(0),
    MEDIUM(1),
    HIGH(2);

    companion object {
        fun getDefault(): NotificationPriority = DEFAULT_APP_NOTIFICATION_PRIORITY
        /**
         * A null or unmatched value resolves to LOW; for example, fromValue(5) gives LOW.
         */
        fun fromValue(value: Int?): NotificationPriority = values().firstOrNull { it.value == value } ?: LOW

        private val DEFAULT_APP_NOTIFICATION_PRIORITY = LOW
    }
}
