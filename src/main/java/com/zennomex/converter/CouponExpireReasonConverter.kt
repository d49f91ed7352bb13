/*
 * Reads coupon expiry reasons: only "date_end" is recognised, as DATE_END, and any other string,
 * such as "used", becomes UNKNOWN.
 */
package com.zennomex.converter

import com.zennomex.api.entities.CouponExpireReason
import com.zennomex.converter.base.GsonStringConverter

class CouponExpireReasonConverter : GsonStringConverter<CouponExpireReason>() {

    override fun convert(typeValue: String): CouponExpireReason {
        return when (typeValue) {
            "date_end" -> CouponExpireReason.DATE_END
            else -> CouponExpireReason.UNKNOWN
        }
    }

    /**
     * Converting back always throws UnsupportedOperationException, so this converter can only
     * read.
     */
    override fun convertBack(typeValue: CouponExpireReason) = throw UnsupportedOperationException()
}
