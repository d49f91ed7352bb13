/*
 * Reasons a coupon can expire: reaching its end date, or UNKNOWN.
 */
package com.zennomex.api.entities

enum class CouponExpireReason {
    DATE_END,
    UNKNOWN
}
