/*
 * Carries a coupon's promo code and descriptions, which Gson fills through reflection.
 */
package com.zennomex.api.entities.coupon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class ShortCouponDto {

    /**
     * The private setters mean Gson's field writes are the only way to set these values.
     */
    @Expose
    @SerializedName("promocode")
    var promoCode: String? = null
        private set

    @Expose
    @SerializedName("short_description")
    var shortDescription: String? = null
        private set

    @Expose
    @SerializedName("long_description")
    var longDescription: String? = null
        private set
}
