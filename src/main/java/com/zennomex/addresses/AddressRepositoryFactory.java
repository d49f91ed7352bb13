package com.zennomex.addresses;

import com.zennomex.search.AddressSearcher;
import com.zennomex.auth.ClientInfoStore;
import com.zennomex.location.provider.LocationProvider;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.errorlogging.ErrorLogger;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds a new AddressRepositoryImpl on every get(). The ErrorLogger is read and passed each time
 * like the other dependencies.
 */
public final class AddressRepositoryFactory implements c_2<AddressRepositoryImpl> {
   private final a_2<ClientInfoStore> gpsCheckerProvider;
   private final a_2<com.zennomex.data.addresses.AddressRepository> apiProvider;
   private final a_2<ErrorLogger> errorLoggerProvider;
   private final a_2<LocationProvider> locationServiceProvider;
   private final a_2<OrderRepository> orderRepositoryProvider;
   private final a_2<AddressSearcher> remoteDataSourceProvider;

   /**
    * Parameter order follows AddressRepositoryImpl's constructor, not the field order above.
    * create and get use the same order.
    */
   public AddressRepositoryFactory(a_2<com.zennomex.data.addresses.AddressRepository> apiProvider, a_2<AddressSearcher> remoteDataSourceProvider, a_2<LocationProvider> locationServiceProvider, a_2<ClientInfoStore> gpsCheckerProvider, a_2<OrderRepository> orderRepositoryProvider, a_2<ErrorLogger> errorLoggerProvider) {
      this.apiProvider = apiProvider;
      this.remoteDataSourceProvider = remoteDataSourceProvider;
      this.locationServiceProvider = locationServiceProvider;
      this.gpsCheckerProvider = gpsCheckerProvider;
      this.orderRepositoryProvider = orderRepositoryProvider;
      this.errorLoggerProvider = errorLoggerProvider;
   }

   public static AddressRepositoryFactory create(a_2<com.zennomex.data.addresses.AddressRepository> apiProvider, a_2<AddressSearcher> remoteDataSourceProvider, a_2<LocationProvider> locationServiceProvider, a_2<ClientInfoStore> gpsCheckerProvider, a_2<OrderRepository> orderRepositoryProvider, a_2<ErrorLogger> errorLoggerProvider) {
      return new AddressRepositoryFactory(apiProvider, remoteDataSourceProvider, locationServiceProvider, gpsCheckerProvider, orderRepositoryProvider, errorLoggerProvider);
   }

   @Override
   public AddressRepositoryImpl get() {
      // All six types differ, so a misordered argument fails to compile instead of passing the
      // wrong object.
      return new AddressRepositoryImpl(this.apiProvider.get(), this.remoteDataSourceProvider.get(), this.locationServiceProvider.get(), this.gpsCheckerProvider.get(), this.orderRepositoryProvider.get(), this.errorLoggerProvider.get());
   }
}
