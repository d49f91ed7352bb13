/*
 * Wraps one promo code under the key promocode and passes "deletecoupon" to WebRequest.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeleteCouponRequest(
        @Expose @SerializedName("promocode") val promoCode: String
) : WebRequest("deletecoupon")
