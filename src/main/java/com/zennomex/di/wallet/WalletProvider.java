/*
 * Lets the injection graph create PriceDropInteractorImpl objects lazily: the two providers are
 * kept as given and resolved only when get() runs.
 */
package com.zennomex.di.wallet;

import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.pricedrop.PriceDropRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a PriceDropInteractorImpl from a PriceDropRepository and an OrderRepository.
 */
public final class WalletProvider implements Factory<PriceDropInteractorImpl> {
  private final Provider<PriceDropRepository> walletStoreProvider;

  private final Provider<OrderRepository> appConfigProvider;

  public WalletProvider(Provider<PriceDropRepository> walletStoreProvider,
      Provider<OrderRepository> appConfigProvider) {
    this.walletStoreProvider = walletStoreProvider;
    this.appConfigProvider = appConfigProvider;
  }

  public static WalletProvider create(Provider<PriceDropRepository> walletStoreProvider,
      Provider<OrderRepository> appConfigProvider) {
    return new WalletProvider(walletStoreProvider, appConfigProvider);
  }

  @Override
  public PriceDropInteractorImpl get() {
    // Price-drop repository first, order repository second; a new interactor is returned on every
    // call, while whether the two dependencies are shared is up to their providers.
    return new PriceDropInteractorImpl(walletStoreProvider.get(),appConfigProvider.get());
  }
}
