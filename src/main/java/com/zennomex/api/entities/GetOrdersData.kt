/*
 * Gson response with a list of order summaries and an integer is_last flag, added to the
 * BaseApiResponse fields.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetOrdersData(
    @Expose @SerializedName("orders") val orders: List<BaseOrderInfo>,
    @Expose @SerializedName("is_last") val isLast: Int
) : BaseApiResponse() {

    /**
     * The base response's text is appended, because the generated toString omits inherited fields.
     */
    override fun toString(): String {
        return "GetOrdersData(orders=$orders, isLast=$isLast) ${super.toString()}"
    }
}
