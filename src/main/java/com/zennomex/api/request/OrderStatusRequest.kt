/*
 * Sends the order ids as one string under IdOrdersList with the "getliststatus" method. The caller
 * decides how the ids are joined.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderStatusRequest(
    @Expose
    @SerializedName("IdOrdersList")
    val ordersIdList: String
) : WebRequest("getliststatus")
