/*
 * Stores one log record as a Room row in the "message" table. Each row holds the text, level,
 * source type and timestamp, along with device, app, session and user fields, most of them
 * nullable. A nullable location is flattened into columns prefixed with "location_". Key/value
 * extras live in a separate table linked to the generated id.
 */
package com.zennomex.logging.db

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "message")
data class LogMessage(
    @ColumnInfo(name = "sequence_number")
    val sequenceNumber: Int?,
    val message: String,
    val type: String,
    @ColumnInfo(name = "app_version")
    val appVersion: String?,
    @ColumnInfo(name = "android_id")
    val androidId: String?,
    val level: Int,
    @Embedded(prefix = "location_")
    val location: LogItemLocation?,
    @ColumnInfo(name = "session_id")
    val sessionId: String?,
    val timestamp: Long,
    @ColumnInfo(name = "device_time")
    val deviceTime: String,
    @ColumnInfo(name = "auth_token")
    val authToken: String?,
    @ColumnInfo(name = "user_id")
    val userId: String?,
    @ColumnInfo(name = "os_version")
    val osVersion: String?,
    @ColumnInfo(name = "os_language")
    val osLanguage: String?,
    @ColumnInfo(name = "app_language")
    val appLanguage: String?,
    @ColumnInfo(name = "carrier_name")
    val carrierName: String?,
    @ColumnInfo(name = "carrier_codes")
    val carrierCodes: String?,
    @ColumnInfo(name = "location_enabled")
    val isLocationEnabled: Boolean,
    @ColumnInfo(name = "location_enabled_providers")
    val enabledLocationProviders: ProviderList?,
    @ColumnInfo(name = "notifications_enabled")
    val isNotificationsEnabled: Boolean
) {
    /**
     * Because it is declared in the body, it is left out of equals, hashCode, copy and toString.
     * With autoGenerate, the default 0 makes Room assign the next id on insert.
     * LogMessageExtra.messageId must refer to this column.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var rowId: Long = 0
}
