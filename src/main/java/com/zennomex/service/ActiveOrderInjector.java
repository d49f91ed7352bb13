/*
 * Writes the notification and resource dependencies straight into fields of an existing
 * ActiveOrderService; the two setters are independent and can run in either order.
 */
package com.zennomex.service;

import com.zennomex.util.AppNotifier;
import com.zennomex.util.ResourceProvider;

public final class ActiveOrderInjector {
  public static void injectNotificationUtils(ActiveOrderService instance,
      AppNotifier notificationUtils) {
    instance.notificationUtils = notificationUtils;
  }

  public static void injectResourceUtils(ActiveOrderService instance,
      ResourceProvider resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
