/*
 * Creates a CouponInfoPresenter from five providers, one of which supplies a
 * CouponConditionsHelper from this package. The constructor and create() merely hold the
 * providers; each get() resolves all of them and returns a new presenter, and this class keeps no
 * instance between calls.
 */
package com.zennomex.presentation.coupon.status.di;

import com.zennomex.di.pricing.PromoInteractor;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CouponPresenterFactory implements Factory<CouponInfoPresenter> {
  private final Provider<PromoInteractor> apiProvider;
  private final Provider<CallbackRegistry> resourceProvider;
  private final Provider<CouponConditionsHelper> interactorProvider;
  private final Provider<DeviceHelper> configProvider;
  private final Provider<ResourceProvider> trackerProvider;

  public CouponPresenterFactory(Provider<PromoInteractor> apiProvider, Provider<CallbackRegistry> resourceProvider, Provider<CouponConditionsHelper> interactorProvider, Provider<DeviceHelper> configProvider, Provider<ResourceProvider> trackerProvider) {
    this.apiProvider = apiProvider;
    this.resourceProvider = resourceProvider;
    this.interactorProvider = interactorProvider;
    this.configProvider = configProvider;
    this.trackerProvider = trackerProvider;
  }

  public static CouponPresenterFactory create(Provider<PromoInteractor> apiProvider, Provider<CallbackRegistry> resourceProvider, Provider<CouponConditionsHelper> interactorProvider, Provider<DeviceHelper> configProvider, Provider<ResourceProvider> trackerProvider) {
    return new CouponPresenterFactory(apiProvider, resourceProvider, interactorProvider, configProvider, trackerProvider);
  }

  /**
   * Arguments are evaluated left to right, so apiProvider is resolved first and trackerProvider
   * last; a provider that throws stops construction before the presenter exists.
   */
  @Override
  public CouponInfoPresenter get() {
    return new CouponInfoPresenter(apiProvider.get(), resourceProvider.get(), interactorProvider.get(), configProvider.get(), trackerProvider.get());
  }
}
