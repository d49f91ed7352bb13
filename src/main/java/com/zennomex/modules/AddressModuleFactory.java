package com.zennomex.modules;

import com.zennomex.analytics2.TariffsRepository;
import com.zennomex.calculation.CalculationRepository;
import com.zennomex.orderoptions.OrderOptionsStore;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.interactor.LocalOrderStore;
import com.zennomex.di.checkout.MapSettings;
import com.zennomex.notifications2.AppNotificationInteractor;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds a new AddressModule on every get(), reading one value from each of the seven suppliers.
 */
public final class AddressModuleFactory implements c_2<AddressModule> {
   private final a_2<AppNotificationInteractor> appNotificationMapperProvider;
   private final a_2<MapSettings> mapSettingsProvider;
   private final a_2<TariffsRepository> notificationSourceProvider;
   private final a_2<OrderRepository> orderRepositoryProvider;
   private final a_2<CalculationRepository> preferencesProvider;
   private final a_2<LocalOrderStore> routeRepositoryProvider;
   private final a_2<OrderOptionsStore> tripSourceProvider;

   /**
    * The order is CalculationRepository, OrderRepository, OrderOptionsStore,
    * AppNotificationInteractor, TariffsRepository, MapSettings, LocalOrderStore. create and get
    * keep it, so change all three together.
    */
   public AddressModuleFactory(a_2<CalculationRepository> preferencesProvider, a_2<OrderRepository> orderRepositoryProvider, a_2<OrderOptionsStore> tripSourceProvider, a_2<AppNotificationInteractor> appNotificationMapperProvider, a_2<TariffsRepository> notificationSourceProvider, a_2<MapSettings> mapSettingsProvider, a_2<LocalOrderStore> routeRepositoryProvider) {
      this.preferencesProvider = preferencesProvider;
      this.orderRepositoryProvider = orderRepositoryProvider;
      this.tripSourceProvider = tripSourceProvider;
      this.appNotificationMapperProvider = appNotificationMapperProvider;
      this.notificationSourceProvider = notificationSourceProvider;
      this.mapSettingsProvider = mapSettingsProvider;
      this.routeRepositoryProvider = routeRepositoryProvider;
   }

   public static AddressModuleFactory create(a_2<CalculationRepository> preferencesProvider, a_2<OrderRepository> orderRepositoryProvider, a_2<OrderOptionsStore> tripSourceProvider, a_2<AppNotificationInteractor> appNotificationMapperProvider, a_2<TariffsRepository> notificationSourceProvider, a_2<MapSettings> mapSettingsProvider, a_2<LocalOrderStore> routeRepositoryProvider) {
      return new AddressModuleFactory(preferencesProvider, orderRepositoryProvider, tripSourceProvider, appNotificationMapperProvider, notificationSourceProvider, mapSettingsProvider, routeRepositoryProvider);
   }

   @Override
   public AddressModule get() {
      // All seven types differ, so a misordered argument fails to compile instead of passing the
      // wrong object.
      return new AddressModule(this.preferencesProvider.get(), this.orderRepositoryProvider.get(), this.tripSourceProvider.get(), this.appNotificationMapperProvider.get(), this.notificationSourceProvider.get(), this.mapSettingsProvider.get(), this.routeRepositoryProvider.get());
   }
}
