/*
 * Builds AddressRepositoryImpl for Dagger from six providers. The constructor and the static
 * create only store the providers. Nothing is resolved until get, which pulls one instance from
 * every provider and passes them on in the order the AddressRepositoryImpl constructor takes them.
 */
package com.zennomex.addresses;

import com.zennomex.search.AddressSearcher;
import com.zennomex.auth.ClientInfoStore;
import com.zennomex.location.provider.LocationProvider;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.errorlogging.ErrorLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Fields are matched to constructor parameters by type rather than by name. The constructor and
 * create both take the api, searcher, location, client-info, order and error-logger providers in
 * that order.
 */
public final class AddressRepositoryFactory implements Factory<AddressRepositoryImpl> {
   private final Provider<ClientInfoStore> gpsCheckerProvider;
   /**
    * This is fully qualified because this package has its own AddressRepository. This one is the
    * search-package repository that becomes the api argument.
    */
   private final Provider<com.zennomex.search.AddressRepository> apiProvider;
   private final Provider<ErrorLogger> errorLoggerProvider;
   private final Provider<LocationProvider> locationServiceProvider;
   private final Provider<OrderRepository> orderRepositoryProvider;
   private final Provider<AddressSearcher> remoteDataSourceProvider;

   public AddressRepositoryFactory(Provider<com.zennomex.search.AddressRepository> apiProvider, Provider<AddressSearcher> remoteDataSourceProvider, Provider<LocationProvider> locationServiceProvider, Provider<ClientInfoStore> gpsCheckerProvider, Provider<OrderRepository> orderRepositoryProvider, Provider<ErrorLogger> errorLoggerProvider) {
      this.apiProvider = apiProvider;
      this.remoteDataSourceProvider = remoteDataSourceProvider;
      this.locationServiceProvider = locationServiceProvider;
      this.gpsCheckerProvider = gpsCheckerProvider;
      this.orderRepositoryProvider = orderRepositoryProvider;
      this.errorLoggerProvider = errorLoggerProvider;
   }

   public static AddressRepositoryFactory create(Provider<com.zennomex.search.AddressRepository> apiProvider, Provider<AddressSearcher> remoteDataSourceProvider, Provider<LocationProvider> locationServiceProvider, Provider<ClientInfoStore> gpsCheckerProvider, Provider<OrderRepository> orderRepositoryProvider, Provider<ErrorLogger> errorLoggerProvider) {
      return new AddressRepositoryFactory(apiProvider, remoteDataSourceProvider, locationServiceProvider, gpsCheckerProvider, orderRepositoryProvider, errorLoggerProvider);
   }

   @Override
   public AddressRepositoryImpl get() {
      // Every call resolves all six providers again and builds a new repository, so whether
      // instances are shared depends on the providers or component scope. All six argument types
      // differ, so a swapped position fails to compile.
      return new AddressRepositoryImpl(this.apiProvider.get(), this.remoteDataSourceProvider.get(), this.locationServiceProvider.get(), this.gpsCheckerProvider.get(), this.orderRepositoryProvider.get(), this.errorLoggerProvider.get());
   }
}
