/*
 * Builds a BonusCouponPresenterImpl from five stored providers through the Dagger Factory
 * interface. The providers are only kept at construction and are asked for their values at each
 * get() call, so every call yields a newly constructed presenter.
 */
package com.zennomex.presentation.coupon.bonus;

import com.zennomex.di.pricing.PromoInteractor;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;
import com.zennomex.navigation.SchedulerProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CouponDetailsPresenterFactory implements Factory<BonusCouponPresenterImpl> {
  private final Provider<PromoInteractor> apiProvider;
  private final Provider<SchedulerProvider> messageProvider;
  private final Provider<ResourceProvider> trackerProvider;
  private final Provider<ErrorLogger> errorLoggerProvider;
  private final Provider<CallbackRegistry> resourceProvider;

  /**
   * Stores each provider exactly as given; nothing is resolved here, so building the factory never
   * triggers any dependency lookup.
   */
  public CouponDetailsPresenterFactory(Provider<PromoInteractor> apiProvider, Provider<SchedulerProvider> messageProvider, Provider<ResourceProvider> trackerProvider, Provider<ErrorLogger> errorLoggerProvider, Provider<CallbackRegistry> resourceProvider) {
    this.apiProvider = apiProvider;
    this.messageProvider = messageProvider;
    this.trackerProvider = trackerProvider;
    this.errorLoggerProvider = errorLoggerProvider;
    this.resourceProvider = resourceProvider;
  }

  public static CouponDetailsPresenterFactory create(Provider<PromoInteractor> apiProvider, Provider<SchedulerProvider> messageProvider, Provider<ResourceProvider> trackerProvider, Provider<ErrorLogger> errorLoggerProvider, Provider<CallbackRegistry> resourceProvider) {
    return new CouponDetailsPresenterFactory(apiProvider, messageProvider, trackerProvider, errorLoggerProvider, resourceProvider);
  }

  /**
   * Calls get() on each of the five providers once, left to right in the order listed, and passes
   * the results positionally to the presenter constructor; whether those values are shared or
   * fresh depends on the providers themselves.
   */
  @Override
  public BonusCouponPresenterImpl get() {
    return new BonusCouponPresenterImpl(apiProvider.get(), messageProvider.get(), trackerProvider.get(), errorLoggerProvider.get(), resourceProvider.get());
  }
}
