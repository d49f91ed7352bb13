/*
 * Supplies PaymentsPresenterImpl instances to a Dagger graph from five providers: client, payments
 * and order interactors, a DeviceHelper and a ResourceProvider. The factory only stores the
 * providers, and nothing is resolved until get is called, so each presenter receives whatever the
 * providers return at that moment.
 */
package com.zennomex.presentation.payment.presenter;

import com.zennomex.domain.order.OrderService;
import com.zennomex.di.paymenttype.PaymentsInteractor;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentsPresenterFactory implements Factory<PaymentsPresenterImpl> {
  private final Provider<ClientInteractor> settingsProvider;

  private final Provider<PaymentsInteractor> paymentsInteractorProvider;

  private final Provider<OrderService> orderInteractorProvider;

  private final Provider<DeviceHelper> storageProvider;

  private final Provider<ResourceProvider> cacheProvider;

  public PaymentsPresenterFactory(
      Provider<ClientInteractor> settingsProvider,
      Provider<PaymentsInteractor> paymentsInteractorProvider,
      Provider<OrderService> orderInteractorProvider,
      Provider<DeviceHelper> storageProvider,
      Provider<ResourceProvider> cacheProvider) {
    this.settingsProvider = settingsProvider;
    this.paymentsInteractorProvider = paymentsInteractorProvider;
    this.orderInteractorProvider = orderInteractorProvider;
    this.storageProvider = storageProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public PaymentsPresenterImpl get() {
    // Values are passed in the order of the presenter's constructor parameters. Adding a
    // dependency means adding a field, a parameter in both the constructor and create, and an
    // argument here.
    return new PaymentsPresenterImpl(
        settingsProvider.get(),
        paymentsInteractorProvider.get(),
        orderInteractorProvider.get(),
        storageProvider.get(),
        cacheProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, taking the same five providers in
   * the same order.
   */
  public static PaymentsPresenterFactory create(
      Provider<ClientInteractor> settingsProvider,
      Provider<PaymentsInteractor> paymentsInteractorProvider,
      Provider<OrderService> orderInteractorProvider,
      Provider<DeviceHelper> storageProvider,
      Provider<ResourceProvider> cacheProvider) {
    return new PaymentsPresenterFactory(
        settingsProvider,
        paymentsInteractorProvider,
        orderInteractorProvider,
        storageProvider,
        cacheProvider);
  }
}
