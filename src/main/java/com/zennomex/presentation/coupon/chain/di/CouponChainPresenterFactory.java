/*
 * Builds a ReplaceCouponPresenterImpl from four providers via the Dagger Factory interface; the
 * constructor and create() only store the providers, and each get() resolves them and constructs a
 * new presenter.
 */
package com.zennomex.presentation.coupon.chain.di;

import com.zennomex.di.pricing.PromoInteractor;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CouponChainPresenterFactory implements Factory<ReplaceCouponPresenterImpl> {
  private final Provider<PromoInteractor> apiProvider;
  private final Provider<CallbackRegistry> resourceProvider;
  private final Provider<DeviceHelper> configProvider;
  private final Provider<ResourceProvider> trackerProvider;

  public CouponChainPresenterFactory(Provider<PromoInteractor> apiProvider, Provider<CallbackRegistry> resourceProvider, Provider<DeviceHelper> configProvider, Provider<ResourceProvider> trackerProvider) {
    this.apiProvider = apiProvider;
    this.resourceProvider = resourceProvider;
    this.configProvider = configProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Static counterpart of the constructor with the same parameter order; it adds no checks, so a
   * null provider is kept and only fails when get() dereferences it.
   */
  public static CouponChainPresenterFactory create(Provider<PromoInteractor> apiProvider, Provider<CallbackRegistry> resourceProvider, Provider<DeviceHelper> configProvider, Provider<ResourceProvider> trackerProvider) {
    return new CouponChainPresenterFactory(apiProvider, resourceProvider, configProvider, trackerProvider);
  }

  /**
   * Resolves the four providers left to right and passes them in that same order to the presenter
   * constructor.
   */
  @Override
  public ReplaceCouponPresenterImpl get() {
    return new ReplaceCouponPresenterImpl(apiProvider.get(), resourceProvider.get(), configProvider.get(), trackerProvider.get());
  }
}
