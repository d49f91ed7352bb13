package com.zennomex.api.entities.orderpricedetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Price breakdown of an order: its lines and the total. Both may be missing in a reply.
 */
data class OrderPriceDetailDto(
    @Expose @SerializedName("details") val details: List<OrderPriceDetailItemDto>?,
    @Expose @SerializedName("total_price") val totalPrice: Int?
)
