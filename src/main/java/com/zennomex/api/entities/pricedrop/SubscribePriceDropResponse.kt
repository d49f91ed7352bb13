/*
 * Models the reply to a price-drop subscribe request, with Gson matching each snake_case key to a
 * camelCase property, such as total_time to totalTime.
 */
package com.zennomex.api.entities.pricedrop

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Any key absent from the JSON leaves its property null.
 */
data class SubscribePriceDropResponse(
    @Expose @SerializedName("id") val id: String?,
    @Expose @SerializedName("success") val success: Boolean?,
    @Expose @SerializedName("time_start") val timeStart: Long?,
    @Expose @SerializedName("time_end") val timeEnd: Long?,
    @Expose @SerializedName("total_time") val totalTime: Long?,
    @Expose @SerializedName("is_active") val isActive: Boolean?,
    @Expose @SerializedName("title") val title: String?,
    @Expose @SerializedName("subtitle_on") val subTitleOn: String?,
    @Expose @SerializedName("subtitle_off") val subTitleOff: String?
)
