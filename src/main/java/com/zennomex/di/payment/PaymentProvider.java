/*
 * Creates OrderOptionsManager objects for the injection graph from an options store, a tariffs
 * repository, a resource provider and a JSON converter. Construction only records the four
 * providers; get() resolves each one in field order and passes the results straight to the
 * OrderOptionsManager constructor, producing a fresh manager per call.
 */
package com.zennomex.di.payment;

import com.zennomex.converter.base.JsonConverter;
import com.zennomex.orderoptions.OrderOptionsStore;
import com.zennomex.analytics2.TariffsRepository;
import com.zennomex.util.ResourceProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a OrderOptionsManager from four dependencies; it holds only providers, so nothing is
 * resolved until get() runs.
 */
public final class PaymentProvider implements Factory<OrderOptionsManager> {
  private final Provider<OrderOptionsStore> paymentStoreProvider;

  private final Provider<TariffsRepository> paymentMethodStoreProvider;

  private final Provider<ResourceProvider> networkConfigProvider;

  private final Provider<JsonConverter> converterProvider;

  public PaymentProvider(Provider<OrderOptionsStore> paymentStoreProvider,
      Provider<TariffsRepository> paymentMethodStoreProvider,
      Provider<ResourceProvider> networkConfigProvider, Provider<JsonConverter> converterProvider) {
    this.paymentStoreProvider = paymentStoreProvider;
    this.paymentMethodStoreProvider = paymentMethodStoreProvider;
    this.networkConfigProvider = networkConfigProvider;
    this.converterProvider = converterProvider;
  }

  public static PaymentProvider create(Provider<OrderOptionsStore> paymentStoreProvider,
      Provider<TariffsRepository> paymentMethodStoreProvider,
      Provider<ResourceProvider> networkConfigProvider, Provider<JsonConverter> converterProvider) {
    // Gives the same result as calling the constructor directly.
    return new PaymentProvider(paymentStoreProvider, paymentMethodStoreProvider, networkConfigProvider, converterProvider);
  }
  @Override
  public OrderOptionsManager get() {
    // Argument order follows the OrderOptionsManager constructor: options store, tariffs,
    // resources, then JSON converter. No instance is kept, so two calls give two separate
    // managers.
    return new OrderOptionsManager(paymentStoreProvider.get(),paymentMethodStoreProvider.get(),networkConfigProvider.get(),converterProvider.get());
  }
}
