/*
 * Sends one analytics event for a shown app notification, with the event chosen by the
 * notification's source.
 */
package com.zennomex.util2

import com.zennomex.domain.entity.appnotification.AppNotificationEntity
import com.zennomex.domain.entity.appnotification.AppNotificationEntity.Source
import com.zennomex.entity.OrderStatus
import com.zennomex.logger.AppLogger

object AppNotificationAnalytics {

    @JvmStatic
    fun trackAppNotification(analytics: AppLogger, notification: AppNotificationEntity, orderStatus: OrderStatus?) {
        when (notification.source) {
            // Push notifications log subtype, content and the current order status, which may be
            // null.
            Source.PUSH -> analytics.logOrderSummary(
                    notification.subtype,
                    notification.content,
                    orderStatus)
            Source.MANUAL -> {
                // Manual notifications are logged only for the "comfort_cheap" subtype; any other
                // subtype sends nothing.
                when (notification.subtype) {
                    "comfort_cheap" -> analytics.logVersionChecked(notification.subtype)
                }
            }
            // API notifications without a subtype log nothing.
            Source.API -> notification.subtype?.let { analytics.logVersionChecked(it) }
        }
    }
}
