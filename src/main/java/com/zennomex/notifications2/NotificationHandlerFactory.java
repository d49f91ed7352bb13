/*
 * Builds NotificationHandler for Dagger from four providers. They are stored by the constructor or
 * create and resolved again on each get call.
 */
package com.zennomex.notifications2;

import com.zennomex.notifications.AppNotificationRepository;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.util.DeviceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHandlerFactory implements Factory<NotificationHandler> {
   private final Provider<DeviceHelper> appStateProvider;
   private final Provider<AppNotificationRepository> dataStoreProvider;
   private final Provider<AppPrefs> eventTrackerProvider;
   private final Provider<OrderRepository> orderRepositoryProvider;

   /**
    * Parameters come in the order notification repository, order repository, prefs, device helper,
    * and get passes them to NotificationHandler in that same order. Field names do not follow
    * their types, so match by type.
    */
   public NotificationHandlerFactory(Provider<AppNotificationRepository> dataStoreProvider, Provider<OrderRepository> orderRepositoryProvider, Provider<AppPrefs> eventTrackerProvider, Provider<DeviceHelper> appStateProvider) {
      this.dataStoreProvider = dataStoreProvider;
      this.orderRepositoryProvider = orderRepositoryProvider;
      this.eventTrackerProvider = eventTrackerProvider;
      this.appStateProvider = appStateProvider;
   }

   public static NotificationHandlerFactory create(Provider<AppNotificationRepository> dataStoreProvider, Provider<OrderRepository> orderRepositoryProvider, Provider<AppPrefs> eventTrackerProvider, Provider<DeviceHelper> appStateProvider) {
      return new NotificationHandlerFactory(dataStoreProvider, orderRepositoryProvider, eventTrackerProvider, appStateProvider);
   }

   @Override
   public NotificationHandler get() {
      // A new handler is made on every call, and any sharing of the four instances comes from the
      // providers. All four types differ, so a swapped argument fails to compile.
      return new NotificationHandler(this.dataStoreProvider.get(), this.orderRepositoryProvider.get(), this.eventTrackerProvider.get(), this.appStateProvider.get());
   }
}
