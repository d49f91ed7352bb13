/*
 * Describes a full coupon as read from JSON by Gson. It extends ShortCouponDto, so the promo code
 * and descriptions live on the same object, and Gson reads those inherited fields along with
 * these.
 */
package com.zennomex.api.entities.coupon

import com.zennomex.api.entities.CouponDiscountType
import com.zennomex.api.entities.CouponExpireReason
import com.zennomex.api.entities.CouponStatus
import com.zennomex.api.entities.PaymentType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All values are nullable and kept raw. The dates and intervals stay strings with no parsing here.
 * The payment_method key holds a list of PaymentType. The enum fields rely on Gson's enum mapping,
 * so a value that matches no constant can arrive as null.
 */
data class CouponDto(
        @Expose
        @SerializedName("image")
        val imageUrl: String?,

        @Expose
        @SerializedName("discount")
        val discount: Int?,

        @Expose
        @SerializedName("discount_type")
        val discountType: CouponDiscountType?,

        @Expose
        @SerializedName("tariff_groups")
        val tariffGroups: List<String>?,

        @Expose
        @SerializedName("regions")
        val regions: List<String>?,

        @Expose
        @SerializedName("available_rides")
        val availableRides: Int?,

        @Expose
        @SerializedName("total_rides")
        val totalRides: Int?,

        @Expose
        @SerializedName("min_price")
        val minPrice: Int?,

        @Expose
        @SerializedName("payment_method")
        val paymentTypes: List<PaymentType>?,

        @Expose
        @SerializedName("date_begin")
        val dateBegin: String?,

        @Expose
        @SerializedName("date_end")
        val dateEnd: String?,

        @Expose
        @SerializedName("intervals")
        val timeIntervals: List<String>?,

        @Expose
        @SerializedName("active_status")
        val couponStatus: CouponStatus?,

        @Expose
        @SerializedName("expire_reason")
        val couponExpireReason: CouponExpireReason?
) : ShortCouponDto()
