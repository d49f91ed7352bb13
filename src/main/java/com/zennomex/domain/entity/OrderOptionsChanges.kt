/*
 * Pairs order options with the parts that changed; `in` checks and toString look only at those
 * parts.
 */
package com.zennomex.domain.entity

data class OrderOptionsChanges(

    val orderOptions: OrderOptions,
    val changedParts: Set<OrderOptionsPart>
) {

    operator fun contains(orderOptionsPart: OrderOptionsPart) = orderOptionsPart in changedParts

    override fun toString(): String {
        return changedParts.toString()
    }
}
