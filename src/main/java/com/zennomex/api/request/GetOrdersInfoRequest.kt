/*
 * Request for "getordersinfo" that sends the order ids as one string under the "IdOrdersList" key.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetOrdersInfoRequest(
    @SerializedName("IdOrdersList")
    @Expose
    val ordersIdList: String
) : WebRequest("getordersinfo")
