/*
 * Lets the dependency graph create TariffSourceImpl on demand. The constructor or create()
 * captures four providers, and get() resolves them only when an instance is requested, so no
 * dependency is built while the factory itself is being wired. Any scoping comes from the
 * providers; this class adds none.
 */
package com.zennomex.di.checkout;

import com.zennomex.converter.PaymentTypeConverter;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.analytics2.TariffsRepository;
import com.zennomex.data.network.ApiRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a TariffSourceImpl from tariffs, order, payment-type conversion and API dependencies.
 */
public final class CheckoutProvider implements Factory<TariffSourceImpl> {
  /**
   * Supplies the TariffsRepository that becomes the first TariffSourceImpl constructor argument.
   */
  private final Provider<TariffsRepository> paymentMethodStoreProvider;

  private final Provider<OrderRepository> appConfigProvider;

  private final Provider<PaymentTypeConverter> paymentTypeConverterProvider;

  private final Provider<ApiRepository> apiClientProvider;

  /**
   * The providers are not checked for null here; a null one would only surface as a
   * NullPointerException once get() runs.
   */
  public CheckoutProvider(Provider<TariffsRepository> paymentMethodStoreProvider,
      Provider<OrderRepository> appConfigProvider,
      Provider<PaymentTypeConverter> paymentTypeConverterProvider,
      Provider<ApiRepository> apiClientProvider) {
    this.paymentMethodStoreProvider = paymentMethodStoreProvider;
    this.appConfigProvider = appConfigProvider;
    this.paymentTypeConverterProvider = paymentTypeConverterProvider;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Static entry point equivalent to the constructor; it stores the providers unchanged and
   * resolves none of them.
   */
  public static CheckoutProvider create(Provider<TariffsRepository> paymentMethodStoreProvider,
      Provider<OrderRepository> appConfigProvider,
      Provider<PaymentTypeConverter> paymentTypeConverterProvider,
      Provider<ApiRepository> apiClientProvider) {
    return new CheckoutProvider(paymentMethodStoreProvider, appConfigProvider, paymentTypeConverterProvider, apiClientProvider);
  }
  @Override
  public TariffSourceImpl get() {
    // Resolves the four providers in field order, which matches the TariffSourceImpl
    // constructor. A new interactor is returned on every call.
    return new TariffSourceImpl(paymentMethodStoreProvider.get(),appConfigProvider.get(),paymentTypeConverterProvider.get(),apiClientProvider.get());
  }
}
