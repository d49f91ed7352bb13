/*
 * Maps raw modifier type strings onto known kinds.
 */
package com.zennomex.domain.entity

enum class PriceModificatorType(private val value: String?) {
    COEFFICIENT("coefficient"),
    DISCOUNT("discount"),
    UNKNOWN(null);

    companion object {
        /**
         * Exact match only, so "discount" gives DISCOUNT, and null or any unknown string gives
         * UNKNOWN.
         */
        fun deserialize(s: String?) = values().firstOrNull { it.value == s } ?: UNKNOWN
    }
}
