/*
 * Carries one search-result pick as a Gson-serialisable payload, and each SerializedName maps a
 * Kotlin property to a snake_case JSON key.
 */
package com.zennomex.api.entities.ws

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Passes the fixed string "pick" to the WsEventData constructor; some keys differ from the
 * property names, so searchType is written as "target" and position as "position_number".
 */
data class WsSearchEventData(
    @Expose
    @SerializedName("query")
    val query: String,
    @Expose
    @SerializedName("formatted_address")
    val formattedAddress: String?,
    @Expose
    @SerializedName("source_name")
    val sourceName: String?,
    @Expose
    @SerializedName("source_place_id")
    val sourcePlaceId: String?,
    @Expose
    @SerializedName("target")
    val searchType: String,
    @Expose
    @SerializedName("position_number")
    val position: Int,
    @Expose
    @SerializedName("screen")
    val screenName: String,
    @Expose
    @SerializedName("actions_count")
    val actionsCount: Long,
    @Expose
    @SerializedName("time_elapsed")
    val timeElapsed: Long
) : WsEventData("pick")
