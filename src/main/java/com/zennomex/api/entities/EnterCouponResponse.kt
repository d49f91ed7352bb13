/*
 * Gson-read response with an optional bonus coupon object and an optional list of coupons, as a
 * BaseApiResponse subtype.
 */
package com.zennomex.api.entities

import com.zennomex.api.entities.coupon.CouponDto
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EnterCouponResponse(
    @Expose
    @SerializedName("bonus")
    val bonus: BonusCouponDto?,
    @Expose
    @SerializedName("coupons")
    val coupons: List<CouponDto>?
) : BaseApiResponse()
