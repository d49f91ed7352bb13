/*
 * Gson model carrying only the optional id_order value as orderId.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProlongateDto(
    @Expose
    @SerializedName("id_order")
    val orderId: String?
)
