/*
 * Creates SplashPresenterImpl instances for Dagger from six providers: StartupTask, MapSettings,
 * ClientInteractor, OrderService, AppLogger and Logger. The constructor and create just record the
 * providers, and get resolves all six and passes them to a new presenter. The constructor, create,
 * the field list and the presenter constructor share one parameter sequence. Any change to
 * SplashPresenterImpl's constructor signature has to be mirrored here in get, the constructor and
 * create.
 */
package com.zennomex.presentation.splash.presenter;

import com.zennomex.di.checkout.MapSettings;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.di.startup.StartupTask;
import com.zennomex.domain.order.OrderService;
import com.zennomex.errorreporting.Logger;
import com.zennomex.logger.AppLogger;

import javax.inject.Provider;

public final class SplashPresenterFactory
    implements dagger.internal.Factory<SplashPresenterImpl> {
  /**
   * Each provider field pairs with one constructor parameter of the same name. None is read before
   * get, so a provider whose own dependencies are not yet ready causes no error at construction.
   */
  private final Provider<StartupTask> interactorProvider;
  private final Provider<MapSettings> preferencesProvider;
  private final Provider<ClientInteractor> ratingProvider;
  private final Provider<OrderService> orderProvider;
  private final Provider<AppLogger> loggerProvider;
  private final Provider<Logger> notificationProvider;

  public SplashPresenterFactory(
      Provider<StartupTask> interactorProvider,
      Provider<MapSettings> preferencesProvider,
      Provider<ClientInteractor> ratingProvider,
      Provider<OrderService> orderProvider,
      Provider<AppLogger> loggerProvider,
      Provider<Logger> notificationProvider) {
    this.interactorProvider = interactorProvider;
    this.preferencesProvider = preferencesProvider;
    this.ratingProvider = ratingProvider;
    this.orderProvider = orderProvider;
    this.loggerProvider = loggerProvider;
    this.notificationProvider = notificationProvider;
  }

  /**
   * Each call resolves the six providers left to right and returns a new presenter that no other
   * call receives.
   */
  @Override
  public SplashPresenterImpl get() {
    return new SplashPresenterImpl(
        interactorProvider.get(),
        preferencesProvider.get(),
        ratingProvider.get(),
        orderProvider.get(),
        loggerProvider.get(),
        notificationProvider.get());
  }

  public static SplashPresenterFactory create(
      Provider<StartupTask> interactorProvider,
      Provider<MapSettings> preferencesProvider,
      Provider<ClientInteractor> ratingProvider,
      Provider<OrderService> orderProvider,
      Provider<AppLogger> loggerProvider,
      Provider<Logger> notificationProvider) {
    return new SplashPresenterFactory(
        interactorProvider,
        preferencesProvider,
        ratingProvider,
        orderProvider,
        loggerProvider,
        notificationProvider);
  }
}
