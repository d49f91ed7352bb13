/*
 * Gson response carrying an optional order list on top of the BaseApiResponse fields.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetOrderInfoData(
    @Expose @SerializedName("orders") val orders: List<OrderDto>?
) : BaseApiResponse() {

    /**
     * A data class's generated toString covers only constructor properties, so the base fields are
     * appended here.
     */
    override fun toString(): String {
        return "GetOrderInfoData(orders=$orders) ${super.toString()}"
    }
}
