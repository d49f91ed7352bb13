/*
 * Assigns the logger and order-service dependencies directly to fields of an existing
 * NotificationHandleService; either method may be called first, and neither checks for null.
 */
package com.zennomex.service;

import com.zennomex.domain.order.OrderService;
import com.zennomex.logger.AppLogger;

public final class NotificationHandleInjector {
  public static void injectAnalytics(NotificationHandleService instance, AppLogger analytics) {
    instance.analytics = analytics;
  }

  public static void injectOrderInteractor(NotificationHandleService instance, OrderService orderInteractor) {
    instance.orderInteractor = orderInteractor;
  }
}
