package com.zennomex.api.entities.orderpricedetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A section is "single" (one title and value) or "detailed" (a list of items).
 */
data class OrderPriceDetailFormattedSectionDto(
    @Expose @SerializedName("type") val type: String?,
    @Expose @SerializedName("title") val title: String?,
    @Expose @SerializedName("value") val value: String?,
    @Expose @SerializedName("items") val items: List<OrderPriceDetailItemDto>?
)
