/*
 * Rates an order via "orderrating"; the reason strings go out under the "comment" key, and
 * support_required is an integer rather than a Boolean.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderRatingRequest(
    @SerializedName("IdOrder")
    @Expose
    val orderId: String,

    @SerializedName("rating")
    @Expose
    val rating: Int,

    @SerializedName("comment")
    @Expose
    val ratingReasons: List<String>,

    @SerializedName("support_required")
    @Expose
    val supportRequired: Int
) : WebRequest(method = "orderrating")
