/*
 * Open base for order responses that adds an order id, status, title and subtitle to the shared
 * response fields; each is nullable and can only be set inside this class.
 */
package com.zennomex.api.entities

import com.zennomex.entity.OrderStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class BaseOrderData : BaseApiResponse() {
    @Expose @SerializedName("IdOrder") var orderId: String? = null
        private set
    @Expose @SerializedName("status") var status: OrderStatus? = null
        private set
    @Expose @SerializedName("title") var title: String? = null
        private set
    @Expose @SerializedName("sub_title") var subTitle: String? = null
        private set

    /**
     * Prints the order fields first, then the base class output.
     */
    override fun toString(): String {
        return "BaseOrderData(orderId=$orderId, status=$status, title=$title, subTitle=$subTitle) ${super.toString()}"
    }
}
