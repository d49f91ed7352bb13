package com.zennomex.di.abtest;

import com.zennomex.abtesting.ABTest;
import com.zennomex.location.provider.LocationProvider;
import com.zennomex.orders.internal.OrderRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an LocationRepositoryImpl from a LocationProvider, an OrderRepository and an ABTest, each fetched
 * from its provider.
 */
public final class AbTestProvider implements Factory<LocationRepositoryImpl> {
  private final Provider<LocationProvider> walletProvider;

  private final Provider<OrderRepository> appConfigProvider;

  private final Provider<ABTest> abTestProvider;

  public AbTestProvider(Provider<LocationProvider> walletProvider,
      Provider<OrderRepository> appConfigProvider, Provider<ABTest> abTestProvider) {
    this.walletProvider = walletProvider;
    this.appConfigProvider = appConfigProvider;
    this.abTestProvider = abTestProvider;
  }

  public static AbTestProvider create(Provider<LocationProvider> walletProvider,
      Provider<OrderRepository> appConfigProvider, Provider<ABTest> abTestProvider) {
    return new AbTestProvider(walletProvider, appConfigProvider, abTestProvider);
  }

  @Override
  public LocationRepositoryImpl get() {
    // Argument order follows the LocationRepositoryImpl constructor: location, orders, then A/B test. A new
    // store is returned on every call.
    return new LocationRepositoryImpl(walletProvider.get(),appConfigProvider.get(),abTestProvider.get());
  }
}
