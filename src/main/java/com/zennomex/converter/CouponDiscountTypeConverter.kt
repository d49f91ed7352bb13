/*
 * Reads coupon discount types from strings: "percent" and "fixed" map to their values, and
 * anything else maps to UNKNOWN.
 */
package com.zennomex.converter

import com.zennomex.api.entities.CouponDiscountType
import com.zennomex.converter.base.GsonStringConverter

class CouponDiscountTypeConverter : GsonStringConverter<CouponDiscountType>() {

    override fun convert(typeValue: String): CouponDiscountType {
        return when (typeValue) {
            "percent" -> CouponDiscountType.PERCENT
            "fixed" -> CouponDiscountType.FIXED
            else -> CouponDiscountType.UNKNOWN
        }
    }

    /**
     * One-way converter: writing a CouponDiscountType back always throws
     * UnsupportedOperationException.
     */
    override fun convertBack(typeValue: CouponDiscountType) = throw UnsupportedOperationException()
}
