package com.zennomex.api.entities.orderpricedetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Price breakdown already split into sections by the server.
 */
data class OrderPriceDetailFormattedDto(
    @Expose @SerializedName("sections") val sections: List<OrderPriceDetailFormattedSectionDto>?
)
