/*
 * Builds AddressModule for Dagger from seven providers. The constructor and static create only
 * store them. get resolves each provider on every call and hands the instances to a new
 * AddressModule.
 */
package com.zennomex.modules;

import com.zennomex.analytics2.TariffsRepository;
import com.zennomex.calculation.CalculationRepository;
import com.zennomex.orderoptions.OrderOptionsStore;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.orderrequest.LocalOrderStore;
import com.zennomex.di.checkout.MapSettings;
import com.zennomex.notifications2.AppNotificationInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressModuleFactory implements Factory<AddressModule> {
   /**
    * Field names differ from their provider types. Wiring follows the types and constructor
    * positions, not the names.
    */
   private final Provider<AppNotificationInteractor> appNotificationMapperProvider;
   private final Provider<MapSettings> mapSettingsProvider;
   private final Provider<TariffsRepository> notificationSourceProvider;
   private final Provider<OrderRepository> orderRepositoryProvider;
   private final Provider<CalculationRepository> preferencesProvider;
   private final Provider<LocalOrderStore> routeRepositoryProvider;
   private final Provider<OrderOptionsStore> tripSourceProvider;

   /**
    * Parameter order is the same here, in create and in get: calculation repository, order
    * repository, order options store, notification interactor, tariffs repository, map settings,
    * local order store.
    */
   public AddressModuleFactory(Provider<CalculationRepository> preferencesProvider, Provider<OrderRepository> orderRepositoryProvider, Provider<OrderOptionsStore> tripSourceProvider, Provider<AppNotificationInteractor> appNotificationMapperProvider, Provider<TariffsRepository> notificationSourceProvider, Provider<MapSettings> mapSettingsProvider, Provider<LocalOrderStore> routeRepositoryProvider) {
      this.preferencesProvider = preferencesProvider;
      this.orderRepositoryProvider = orderRepositoryProvider;
      this.tripSourceProvider = tripSourceProvider;
      this.appNotificationMapperProvider = appNotificationMapperProvider;
      this.notificationSourceProvider = notificationSourceProvider;
      this.mapSettingsProvider = mapSettingsProvider;
      this.routeRepositoryProvider = routeRepositoryProvider;
   }

   public static AddressModuleFactory create(Provider<CalculationRepository> preferencesProvider, Provider<OrderRepository> orderRepositoryProvider, Provider<OrderOptionsStore> tripSourceProvider, Provider<AppNotificationInteractor> appNotificationMapperProvider, Provider<TariffsRepository> notificationSourceProvider, Provider<MapSettings> mapSettingsProvider, Provider<LocalOrderStore> routeRepositoryProvider) {
      return new AddressModuleFactory(preferencesProvider, orderRepositoryProvider, tripSourceProvider, appNotificationMapperProvider, notificationSourceProvider, mapSettingsProvider, routeRepositoryProvider);
   }

   @Override
   public AddressModule get() {
      // Each call builds a new module, and whether the seven instances are shared between calls
      // depends on the providers, not on this factory. All seven types differ, so a swapped
      // argument fails to compile.
      return new AddressModule(this.preferencesProvider.get(), this.orderRepositoryProvider.get(), this.tripSourceProvider.get(), this.appNotificationMapperProvider.get(), this.notificationSourceProvider.get(), this.mapSettingsProvider.get(), this.routeRepositoryProvider.get());
   }
}
