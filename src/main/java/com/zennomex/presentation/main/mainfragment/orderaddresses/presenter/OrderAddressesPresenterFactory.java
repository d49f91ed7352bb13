/*
 * Builds OrderAddressesPresenterImpl instances for Dagger from nine providers, one for each
 * constructor dependency. The providers are stored unresolved when the factory is made, and
 * nothing is fetched until get() runs, so the scopes of the bound objects decide whether
 * presenters share them. The parameter order of the constructor and of create must match the
 * presenter's constructor, because get() passes the resolved values positionally in that same
 * order.
 */
package com.zennomex.presentation.main.mainfragment.orderaddresses.presenter;

import com.zennomex.util.ResourceProvider;
import com.zennomex.domain.order.OrderService;
import com.zennomex.presentation.main.GlobalMainPresenter;
import com.zennomex.di.driver.DriverTracker;
import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one Provider for each presenter dependency, in constructor order.
 */
public final class OrderAddressesPresenterFactory implements Factory<OrderAddressesPresenterImpl> {
  private final Provider<GlobalMainPresenter> mainScreen;

  private final Provider<OrderService> orderService;

  private final Provider<OrderOptionsInteractor> orderOptionsInteractor;

  private final Provider<DriverTracker> driverTracker;

  private final Provider<ClientInteractor> clientInteractor;

  private final Provider<BottomSheetManager> bottomSheetManager;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<AppLogger> appLogger;

  private final Provider<ErrorLogger> errorLogger;

  /**
   * Only stores the providers. Calling get() on them here would resolve dependencies before any
   * presenter is requested.
   */
  public OrderAddressesPresenterFactory(
      Provider<GlobalMainPresenter> mainScreen,
      Provider<OrderService> orderService,
      Provider<OrderOptionsInteractor> orderOptionsInteractor,
      Provider<DriverTracker> driverTracker,
      Provider<ClientInteractor> clientInteractor,
      Provider<BottomSheetManager> bottomSheetManager,
      Provider<ResourceProvider> resourceProvider,
      Provider<AppLogger> appLogger,
      Provider<ErrorLogger> errorLogger) {
    this.mainScreen = mainScreen;
    this.orderService = orderService;
    this.orderOptionsInteractor = orderOptionsInteractor;
    this.driverTracker = driverTracker;
    this.clientInteractor = clientInteractor;
    this.bottomSheetManager = bottomSheetManager;
    this.resourceProvider = resourceProvider;
    this.appLogger = appLogger;
    this.errorLogger = errorLogger;
  }

  /**
   * Static entry point with the same parameter order as the constructor. It does nothing beyond
   * calling the constructor.
   */
  public static OrderAddressesPresenterFactory create(
      Provider<GlobalMainPresenter> mainScreen,
      Provider<OrderService> orderService,
      Provider<OrderOptionsInteractor> orderOptionsInteractor,
      Provider<DriverTracker> driverTracker,
      Provider<ClientInteractor> clientInteractor,
      Provider<BottomSheetManager> bottomSheetManager,
      Provider<ResourceProvider> resourceProvider,
      Provider<AppLogger> appLogger,
      Provider<ErrorLogger> errorLogger) {
    return new OrderAddressesPresenterFactory(
        mainScreen,
        orderService,
        orderOptionsInteractor,
        driverTracker,
        clientInteractor,
        bottomSheetManager,
        resourceProvider,
        appLogger,
        errorLogger);
  }

  @Override
  public OrderAddressesPresenterImpl get() {
    return new OrderAddressesPresenterImpl(
        mainScreen.get(),
        orderService.get(),
        orderOptionsInteractor.get(),
        driverTracker.get(),
        clientInteractor.get(),
        bottomSheetManager.get(),
        resourceProvider.get(),
        appLogger.get(),
        errorLogger.get());
  }
}
