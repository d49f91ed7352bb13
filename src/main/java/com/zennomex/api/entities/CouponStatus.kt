/*
 * Coupon states: active, inactive, expired, or UNKNOWN.
 */
package com.zennomex.api.entities

enum class CouponStatus {
    ACTIVE,
    INACTIVE,
    EXPIRED,
    UNKNOWN
}
