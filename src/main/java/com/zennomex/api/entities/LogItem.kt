/*
 * Describes one log record as Gson serializes it. It carries app and device identity, session,
 * user and token ids, a LogMessage source type, a numeric level with its message, timestamps,
 * carrier details, location and notification settings, and an optional nested location. A
 * free-form string map is sent under the key "context".
 */
package com.zennomex.api.entities

import com.zennomex.logging.LogMessage
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Identity fields such as androidId, sessionId, authToken and userId are nullable. Level, message,
 * timestamp, deviceTime, type and both enabled flags must always be given. Type is the only var,
 * so it can be reassigned after construction. Some property names differ from their JSON keys,
 * such as extras to "context" and locationEnabled to "locations_enabled".
 */
data class LogItem(
        @Expose
        @SerializedName("app_version")
        val appVersion: String?,
        @Expose
        @SerializedName("android_id")
        val androidId: String?,
        @Expose
        @SerializedName("level")
        val level: Int,
        @Expose
        @SerializedName("location")
        val location: LogItemLocation?,
        @Expose
        @SerializedName("message")
        val message: String,
        @Expose
        @SerializedName("session_id")
        val sessionId: String?,
        @Expose
        @SerializedName("timestamp")
        val timestamp: Long,
        @Expose
        @SerializedName("type")
        var type: LogMessage.LogSource,
        @Expose
        @SerializedName("event_sequence_number")
        val eventSequenceNumber: Int?,
        @Expose
        @SerializedName("device_time")
        val deviceTime: String,
        @Expose
        @SerializedName("auth_token")
        val authToken: String?,
        @Expose
        @SerializedName("user_id")
        val userId: String?,
        @Expose
        @SerializedName("os_version")
        val osVersion: String?,
        @Expose
        @SerializedName("os_language")
        val osLanguage: String?,
        @Expose
        @SerializedName("app_language")
        val appLanguage: String?,
        @Expose
        @SerializedName("carrier_name")
        val carrierName: String?,
        @Expose
        @SerializedName("carrier_codes")
        val carrierCodes: String?,
        @Expose
        @SerializedName("locations_enabled")
        val locationEnabled: Boolean,
        @Expose
        @SerializedName("locations_enabled_providers")
        val enabledLocationProviders: List<String>?,
        @Expose
        @SerializedName("notifications_enabled")
        val notificationsEnabled: Boolean,
        @Expose
        @SerializedName("context")
        val extras: Map<String, String>?
)
