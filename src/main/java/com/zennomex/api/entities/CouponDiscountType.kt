package com.zennomex.api.entities

/**
 * A coupon's discount is a percentage or a fixed sum; callers must handle UNKNOWN too.
 */
enum class CouponDiscountType {
    PERCENT, FIXED, UNKNOWN
}
