/*
 * Holds a coordinate pair with its own Long timestamp, sent under a log record's "location" key.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LogItemLocation(
        @Expose
        @SerializedName("latitude")
        val latitude: Double,
        @Expose
        @SerializedName("longitude")
        val longitude: Double,
        @Expose
        @SerializedName("timestamp")
        val timestamp: Long
)
