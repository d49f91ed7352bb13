package com.zennomex.converter

import com.zennomex.api.entities.CouponDiscountType
import com.zennomex.converter.base.GsonStringConverter

class CouponDiscountTypeConverter : GsonStringConverter<CouponDiscountType>() {

    override fun parse(typeValue: String): CouponDiscountType {
        // Unrecognized or differently cased values become UNKNOWN instead of failing.
        return when (typeValue) {
            "percent" -> CouponDiscountType.PERCENT
            "fixed" -> CouponDiscountType.FIXED
            else -> CouponDiscountType.UNKNOWN
        }
    }

    /**
     * Serializing always throws, so this type can only be read.
     */
    override fun toValue(typeValue: CouponDiscountType) = throw UnsupportedOperationException()
}
