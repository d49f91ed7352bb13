package com.zennomex.presentation.rateapp.presenter;

import com.zennomex.preferences.AppPrefs;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.DeviceHelper;

import f.a.a_2;

/**
 * Holds three suppliers and builds a presenter only when get() is called.
 */
public final class RateAppPresenterFactory
    implements d.b.c_2<RateAppPresenterImpl> {
  private final a_2<AppPrefs> interactorProvider;
  private final a_2<DeviceHelper> analyticsProvider;
  private final a_2<AppLogger> loggerProvider;

  public RateAppPresenterFactory(
      a_2<AppPrefs> interactorProvider,
      a_2<DeviceHelper> analyticsProvider,
      a_2<AppLogger> loggerProvider) {
    this.interactorProvider = interactorProvider;
    this.analyticsProvider = analyticsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public RateAppPresenterImpl get() {
    // Each get() call pulls every dependency again, left to right, and the argument order must
    // match the presenter constructor.
    return new RateAppPresenterImpl(
        interactorProvider.get(),
        analyticsProvider.get(),
        loggerProvider.get());
  }

  /**
   * Same as the constructor, with no null checks.
   */
  public static RateAppPresenterFactory create(
      a_2<AppPrefs> interactorProvider,
      a_2<DeviceHelper> analyticsProvider,
      a_2<AppLogger> loggerProvider) {
    return new RateAppPresenterFactory(
        interactorProvider,
        analyticsProvider,
        loggerProvider);
  }
}
