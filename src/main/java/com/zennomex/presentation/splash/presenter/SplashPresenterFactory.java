package com.zennomex.presentation.splash.presenter;

import com.zennomex.di.checkout.MapSettings;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.di.startup.StartupTask;
import com.zennomex.domain.order.OrderService;
import com.zennomex.errorreporting.Logger;
import com.zennomex.logger.AppLogger;

import f.a.a_2;

/**
 * Builds SplashPresenterImpl from six suppliers, and only references are stored until get() runs.
 */
public final class SplashPresenterFactory
    implements d.b.c_2<SplashPresenterImpl> {
  private final a_2<StartupTask> interactorProvider;
  private final a_2<MapSettings> preferencesProvider;
  private final a_2<ClientInteractor> ratingProvider;
  private final a_2<OrderService> orderProvider;
  private final a_2<AppLogger> loggerProvider;
  private final a_2<Logger> notificationProvider;

  /**
   * Arguments are stored unchecked, so a null one surfaces as NullPointerException on the first
   * get().
   */
  public SplashPresenterFactory(
      a_2<StartupTask> interactorProvider,
      a_2<MapSettings> preferencesProvider,
      a_2<ClientInteractor> ratingProvider,
      a_2<OrderService> orderProvider,
      a_2<AppLogger> loggerProvider,
      a_2<Logger> notificationProvider) {
    this.interactorProvider = interactorProvider;
    this.preferencesProvider = preferencesProvider;
    this.ratingProvider = ratingProvider;
    this.orderProvider = orderProvider;
    this.loggerProvider = loggerProvider;
    this.notificationProvider = notificationProvider;
  }

  @Override
  public SplashPresenterImpl get() {
    // Dependencies are obtained left to right in constructor order: StartupTask, MapSettings,
    // ClientInteractor, OrderService, AppLogger, Logger. Each call yields a new presenter.
    return new SplashPresenterImpl(
        interactorProvider.get(),
        preferencesProvider.get(),
        ratingProvider.get(),
        orderProvider.get(),
        loggerProvider.get(),
        notificationProvider.get());
  }

  /**
   * Equivalent to the constructor.
   */
  public static SplashPresenterFactory create(
      a_2<StartupTask> interactorProvider,
      a_2<MapSettings> preferencesProvider,
      a_2<ClientInteractor> ratingProvider,
      a_2<OrderService> orderProvider,
      a_2<AppLogger> loggerProvider,
      a_2<Logger> notificationProvider) {
    return new SplashPresenterFactory(
        interactorProvider,
        preferencesProvider,
        ratingProvider,
        orderProvider,
        loggerProvider,
        notificationProvider);
  }
}
