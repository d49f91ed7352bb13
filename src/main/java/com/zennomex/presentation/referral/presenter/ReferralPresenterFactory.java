package com.zennomex.presentation.referral.presenter;

import com.zennomex.di.pricing.PromoInteractor;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceUtils;

import f.a.a_2;

/**
 * Builds ReferralPresenterImpl from four suppliers, and construction stores them without calling
 * get().
 */
public final class ReferralPresenterFactory
    implements d.b.c_2<ReferralPresenterImpl> {
  private final a_2<PromoInteractor> referralProvider;
  private final a_2<AppLogger> loggerProvider;
  private final a_2<DeviceHelper> analyticsProvider;
  private final a_2<ResourceUtils> resourceProvider;

  /**
   * No argument is checked, so a null supplier only fails on the first get().
   */
  public ReferralPresenterFactory(
      a_2<PromoInteractor> referralProvider,
      a_2<AppLogger> loggerProvider,
      a_2<DeviceHelper> analyticsProvider,
      a_2<ResourceUtils> resourceProvider) {
    this.referralProvider = referralProvider;
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ReferralPresenterImpl get() {
    // Argument order must match the ReferralPresenterImpl constructor: PromoInteractor, AppLogger,
    // DeviceHelper, ResourceUtils.
    return new ReferralPresenterImpl(
        referralProvider.get(),
        loggerProvider.get(),
        analyticsProvider.get(),
        resourceProvider.get());
  }

  public static ReferralPresenterFactory create(
      a_2<PromoInteractor> referralProvider,
      a_2<AppLogger> loggerProvider,
      a_2<DeviceHelper> analyticsProvider,
      a_2<ResourceUtils> resourceProvider) {
    return new ReferralPresenterFactory(
        referralProvider,
        loggerProvider,
        analyticsProvider,
        resourceProvider);
  }
}
