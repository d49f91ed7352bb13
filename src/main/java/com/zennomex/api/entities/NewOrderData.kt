/*
 * Adds an integer order_exist field on top of BaseOrderData.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NewOrderData(

    @SerializedName("order_exist")
    @Expose
    val orderExist: Int

) : BaseOrderData() {

    /**
     * Prints orderExist, then appends the parent class's toString output.
     */
    override fun toString(): String {
        return "NewOrderData(orderExist=$orderExist) ${super.toString()}"
    }
}
