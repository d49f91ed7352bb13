package com.zennomex.domain.entity

/**
 * Whether the orders have been synchronized with the server yet, and how many are active then.
 */
data class OrdersSyncState(
    val ordersSynchronized: Boolean = false,
    val activeOrdersCount: Int = 0
)
