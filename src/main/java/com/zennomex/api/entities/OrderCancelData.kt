/*
 * Adds a nullable result string from an order-cancel response to BaseApiResponse.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderCancelData(

    @SerializedName("result")
    @Expose
    val result: String?
) : BaseApiResponse() {

    /**
     * Appends whatever BaseApiResponse.toString returns after the result.
     */
    override fun toString(): String {
        return "OrderCancelData(result=$result) ${super.toString()}"
    }
}
