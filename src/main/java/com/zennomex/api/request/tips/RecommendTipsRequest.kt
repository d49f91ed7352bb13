/*
 * Gson body that asks for tip recommendations for one order, sent as "id_order".
 */
package com.zennomex.api.request.tips

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecommendTipsRequest(
    @SerializedName("id_order")
    @Expose
    val orderId: String
)
