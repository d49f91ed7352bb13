/*
 * Gson-mapped rating reason: an id, a display label and a list of integer rating values.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderRatingReason(
    @Expose @SerializedName("id") val id: String,
    @Expose @SerializedName("label") val label: String,
    @Expose @SerializedName("rating") val rating: List<Int>
)
