/*
 * Sends one promo code, under the "promocode" key, in a request labelled "setcouponactive".
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SetCouponActiveRequest(
    @Expose @SerializedName("promocode") val promoCode: String
) : WebRequest("setcouponactive")
