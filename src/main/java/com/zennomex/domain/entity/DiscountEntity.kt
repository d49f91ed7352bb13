package com.zennomex.domain.entity

import com.zennomex.api.entities.Discount

/**
 * A null type is one the server sent but the app does not know.
 */
data class DiscountEntity(
    val type: Discount.Type?,
    val value: Int
)
