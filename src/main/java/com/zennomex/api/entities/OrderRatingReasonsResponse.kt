/*
 * Gson-mapped wrapper holding the OrderRatingReason list found under the "reasons" key.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderRatingReasonsResponse(
    @Expose @SerializedName("reasons") val reasons: List<OrderRatingReason>
)
