/*
 * Describes a coupon with a nullable sum, title and message; the message is read from the msg key.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BonusCouponDto(
    @Expose @SerializedName("sum") val sum: Int?,
    @Expose @SerializedName("title") val title: String?,
    @Expose @SerializedName("msg") val message: String?
)
