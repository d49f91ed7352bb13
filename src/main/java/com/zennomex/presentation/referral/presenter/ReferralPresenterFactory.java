/*
 * Supplies ReferralPresenterImpl objects through Dagger's Factory contract, keeping one provider
 * for each constructor dependency: PromoInteractor, AppLogger, DeviceHelper and ResourceProvider.
 * The constructor and create only store the providers, and get is the only place that queries
 * them. A dependency that cannot be produced therefore fails when get runs, not when the factory
 * is built.
 */
package com.zennomex.presentation.referral.presenter;

import com.zennomex.di.pricing.PromoInteractor;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import javax.inject.Provider;

public final class ReferralPresenterFactory
    implements dagger.internal.Factory<ReferralPresenterImpl> {
  /**
   * These four fields are final and set once. get dereferences all of them on every call, so a
   * null provider throws a NullPointerException at that point.
   */
  private final Provider<PromoInteractor> referralProvider;
  private final Provider<AppLogger> loggerProvider;
  private final Provider<DeviceHelper> analyticsProvider;
  private final Provider<ResourceProvider> resourceProvider;

  public ReferralPresenterFactory(
      Provider<PromoInteractor> referralProvider,
      Provider<AppLogger> loggerProvider,
      Provider<DeviceHelper> analyticsProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.referralProvider = referralProvider;
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ReferralPresenterImpl get() {
    // Argument order must match the ReferralPresenterImpl constructor: PromoInteractor, AppLogger,
    // DeviceHelper, ResourceProvider.
    return new ReferralPresenterImpl(
        referralProvider.get(),
        loggerProvider.get(),
        analyticsProvider.get(),
        resourceProvider.get());
  }

  /**
   * Static alternative to the constructor that passes the providers through unchanged and in the
   * same order.
   */
  public static ReferralPresenterFactory create(
      Provider<PromoInteractor> referralProvider,
      Provider<AppLogger> loggerProvider,
      Provider<DeviceHelper> analyticsProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new ReferralPresenterFactory(
        referralProvider,
        loggerProvider,
        analyticsProvider,
        resourceProvider);
  }
}
