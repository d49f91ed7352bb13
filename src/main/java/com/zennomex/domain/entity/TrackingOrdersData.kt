/*
 * Pairs the tracked orders with the current order's id, which may be null.
 */
package com.zennomex.domain.entity

import com.zennomex.entity.CmOrder

data class TrackingOrdersData(
    val trackingOrders: List<CmOrder>,
    val currentTrackingOrderId: String?
)
