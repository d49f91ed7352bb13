package com.zennomex.notifications2;

import com.zennomex.notifications.AppNotificationRepository;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.util.DeviceHelper;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds a new NotificationHandler on every get(), reading one value from each supplier.
 */
public final class NotificationHandlerFactory implements c_2<NotificationHandler> {
   private final a_2<DeviceHelper> appStateProvider;
   private final a_2<AppNotificationRepository> dataStoreProvider;
   private final a_2<AppPrefs> eventTrackerProvider;
   private final a_2<OrderRepository> orderRepositoryProvider;

   /**
    * Takes AppNotificationRepository, OrderRepository, AppPrefs and DeviceHelper in that order,
    * which differs from the field order above. get() passes them on in the same order.
    */
   public NotificationHandlerFactory(a_2<AppNotificationRepository> dataStoreProvider, a_2<OrderRepository> orderRepositoryProvider, a_2<AppPrefs> eventTrackerProvider, a_2<DeviceHelper> appStateProvider) {
      this.dataStoreProvider = dataStoreProvider;
      this.orderRepositoryProvider = orderRepositoryProvider;
      this.eventTrackerProvider = eventTrackerProvider;
      this.appStateProvider = appStateProvider;
   }

   public static NotificationHandlerFactory create(a_2<AppNotificationRepository> dataStoreProvider, a_2<OrderRepository> orderRepositoryProvider, a_2<AppPrefs> eventTrackerProvider, a_2<DeviceHelper> appStateProvider) {
      return new NotificationHandlerFactory(dataStoreProvider, orderRepositoryProvider, eventTrackerProvider, appStateProvider);
   }

   @Override
   public NotificationHandler get() {
      return new NotificationHandler(this.dataStoreProvider.get(), this.orderRepositoryProvider.get(), this.eventTrackerProvider.get(), this.appStateProvider.get());
   }
}
