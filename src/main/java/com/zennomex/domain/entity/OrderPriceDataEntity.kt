/*
 * Bundles the price calculation results for an order: prices, coefficient, route, notification and
 * price-drop subscriptions.
 */
package com.zennomex.domain.entity

import com.zennomex.domain.entity.appnotification.AppNotificationEntity
import com.zennomex.entity.Route

data class OrderPriceDataEntity(
    val prices: List<PriceEntity>,
    val coefficient: Float?,
    val calculationId: String?,
    val durationText: String?,
    val route: Route?,
    val priceDropSubscriptions: List<SubscribePriceDropEntity>,
    val appNotification: AppNotificationEntity?
) {
    /**
     * Recomputed from the list on each read; null when there are no subscriptions.
     */
    val firstPriceDropSubscriptionOrNull: SubscribePriceDropEntity? get() {
        return priceDropSubscriptions.firstOrNull()
    }
}
