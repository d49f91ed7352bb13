/*
 * Holds one label and value row of coupon terms, with a flag marking that term as used up. equals
 * and hashCode compare all three fields, so rows with the same text and flag are equal and hash
 * alike.
 */
package com.zennomex.presentation.coupon.status

class CouponCondition(
    val name: String,
    val value: String,
    val isExpired: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponCondition) return false

        if (name != other.name) return false
        if (value != other.value) return false
        if (isExpired != other.isExpired) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + (if (isExpired) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CouponCondition(name=$name, value=$value, isExpired=$isExpired)"
    }

}
