/*
 * Paged request for "getorders": it sends a nullable offset order id and a limit, plus the
 * only_active flag as an integer.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetOrdersRequest(
    @SerializedName("only_active")
    @Expose
    var onlyActive: Int,

    @SerializedName("offset_IdOrder")
    @Expose
    var offsetOrderId: String?,

    @SerializedName("offset_limit")
    @Expose
    var offsetLimit: Int
) : WebRequest(method = "getorders")
