/*
 * Reads the coupon status strings "active", "expired" and "inactive" into CouponStatus, and falls
 * back to UNKNOWN for any other text.
 */
package com.zennomex.converter

import com.zennomex.api.entities.CouponStatus
import com.zennomex.converter.base.GsonStringConverter

class CouponStatusConverter : GsonStringConverter<CouponStatus>() {

    override fun convert(typeValue: String): CouponStatus {
        return when (typeValue) {
            "active" -> CouponStatus.ACTIVE
            "expired" -> CouponStatus.EXPIRED
            "inactive" -> CouponStatus.INACTIVE
            else -> CouponStatus.UNKNOWN
        }
    }

    /**
     * One-way converter: serializing a CouponStatus always throws UnsupportedOperationException.
     */
    override fun convertBack(typeValue: CouponStatus) = throw UnsupportedOperationException()
}
