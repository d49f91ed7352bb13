package com.zennomex.api.entities.orderpricedetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One line of a price breakdown: a caption, an optional second line and the amount as text.
 */
data class OrderPriceDetailItemDto(
    @Expose @SerializedName("text") val text: String?,
    @Expose @SerializedName("subtext") val subtext: String?,
    @Expose @SerializedName("value") val value: String?
)
