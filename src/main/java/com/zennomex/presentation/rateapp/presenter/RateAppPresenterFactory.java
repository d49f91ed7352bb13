/*
 * Builds RateAppPresenterImpl instances for Dagger from three providers that supply AppPrefs,
 * DeviceHelper and AppLogger. The constructor and the static create only keep the providers, and
 * nothing is resolved until get asks each provider once and hands the results to a fresh
 * presenter.
 */
package com.zennomex.presentation.rateapp.presenter;

import com.zennomex.preferences.AppPrefs;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.DeviceHelper;

import javax.inject.Provider;

public final class RateAppPresenterFactory
    implements dagger.internal.Factory<RateAppPresenterImpl> {
  private final Provider<AppPrefs> interactorProvider;
  private final Provider<DeviceHelper> analyticsProvider;
  private final Provider<AppLogger> loggerProvider;

  public RateAppPresenterFactory(
      Provider<AppPrefs> interactorProvider,
      Provider<DeviceHelper> analyticsProvider,
      Provider<AppLogger> loggerProvider) {
    this.interactorProvider = interactorProvider;
    this.analyticsProvider = analyticsProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Each call constructs a new RateAppPresenterImpl. Java evaluates the three provider lookups
   * left to right, so their order here must follow the presenter constructor's parameter order.
   */
  @Override
  public RateAppPresenterImpl get() {
    return new RateAppPresenterImpl(
        interactorProvider.get(),
        analyticsProvider.get(),
        loggerProvider.get());
  }

  public static RateAppPresenterFactory create(
      Provider<AppPrefs> interactorProvider,
      Provider<DeviceHelper> analyticsProvider,
      Provider<AppLogger> loggerProvider) {
    return new RateAppPresenterFactory(
        interactorProvider,
        analyticsProvider,
        loggerProvider);
  }
}
