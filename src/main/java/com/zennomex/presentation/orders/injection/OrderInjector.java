/*
 * Static setters that each write one dependency straight into a field of an OrdersFragment, with
 * no checks; they must run before the fragment reads those fields.
 */
package com.zennomex.presentation.orders.injection;

import com.zennomex.errorreporting.TimeUtils;
import com.zennomex.presentation.orders.factory.OrdersPresenter;
import com.zennomex.util.ResourceProvider;

public final class OrderInjector {
  public static void injectOrderRouter(OrdersFragment instance, OrdersPresenter orderRouter) {
    instance.presenter = orderRouter;
  }

  public static void injectCache(OrdersFragment instance, ResourceProvider cache) {
    instance.resourceUtils = cache;
  }

  public static void injectNavigator(OrdersFragment instance, TimeUtils navigator) {
    instance.timeUtils = navigator;
  }
}
