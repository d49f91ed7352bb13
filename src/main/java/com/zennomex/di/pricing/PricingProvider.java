/*
 * Produces PromoSourceImpl instances for dependency injection. The three providers are captured
 * when the factory is built and read only inside get(), which resolves the order, location and
 * promo dependencies in that sequence and returns a new object each time.
 */
package com.zennomex.di.pricing;

import com.zennomex.location.provider.LocationProvider;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.promocard.PromoRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a PromoSourceImpl from an OrderRepository, a LocationProvider and a PromoRepository.
 */
public final class PricingProvider implements Factory<PromoSourceImpl> {
  private final Provider<OrderRepository> appConfigProvider;

  private final Provider<LocationProvider> settingsStoreProvider;

  private final Provider<PromoRepository> pricingStoreProvider;

  public PricingProvider(Provider<OrderRepository> appConfigProvider,
      Provider<LocationProvider> settingsStoreProvider, Provider<PromoRepository> pricingStoreProvider) {
    this.appConfigProvider = appConfigProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.pricingStoreProvider = pricingStoreProvider;
  }

  public static PricingProvider create(Provider<OrderRepository> appConfigProvider,
      Provider<LocationProvider> settingsStoreProvider, Provider<PromoRepository> pricingStoreProvider) {
    return new PricingProvider(appConfigProvider, settingsStoreProvider, pricingStoreProvider);
  }

  @Override
  public PromoSourceImpl get() {
    // Order repository first, then location provider, then promo repository, as the
    // PromoSourceImpl constructor takes them; no reference to the result is kept.
    return new PromoSourceImpl(appConfigProvider.get(),settingsStoreProvider.get(),pricingStoreProvider.get());
  }
}
