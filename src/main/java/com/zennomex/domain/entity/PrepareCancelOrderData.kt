/*
 * Pairs an order id with the result of preparing that order's cancellation.
 */
package com.zennomex.domain.entity

import com.zennomex.api.entities.PrepareCancelOrderResultData

data class PrepareCancelOrderData(
    val orderId: String,
    val resultData: PrepareCancelOrderResultData
)
