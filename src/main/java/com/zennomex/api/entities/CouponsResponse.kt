/*
 * Response body whose "coupons" array maps to a nullable list of CouponDto.
 */
package com.zennomex.api.entities

import com.zennomex.api.entities.coupon.CouponDto
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CouponsResponse(

        @Expose @SerializedName("coupons")
        val coupons: List<CouponDto>?

) : BaseApiResponse()
