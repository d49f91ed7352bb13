/*
 * Builds MainPresenterImpl instances for Dagger. The factory holds eighteen providers, one per
 * presenter dependency, set once in the constructor and never changed; create is a static shortcut
 * to that constructor. Each get call draws one value from every provider, left to right in field
 * order, and passes the values to a new MainPresenterImpl. The factory caches nothing, so each
 * call yields a fresh presenter. Whether the dependencies inside two presenters are the same
 * objects depends on the providers passed in.
 */
package com.zennomex.presentation.main.mainfragment.presenter;

import com.zennomex.abtesting.ABTest;
import com.zennomex.network.ContextStore;
import com.zennomex.di.presenter.AppNotificationFactory;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.di.driver.DriverTracker;
import com.zennomex.notifications2.AppNotificationInteractor;
import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.presentation.main.GlobalMainPresenter;
import com.zennomex.presentation.main.controller.MainScreenCommandQueue;
import com.zennomex.presentation.main.mainfragment.presenter.appnotification.AppNotificationPresenter;
import com.zennomex.presentation.main.mainfragment.presenter.appnotification.PriceDropPresenter;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenterImpl_Factory implements Factory<MainPresenterImpl> {
  /**
   * One provider per MainPresenterImpl constructor argument, declared in the same order that get
   * passes them. When adding a dependency, keep the field order, the constructor order and the get
   * order aligned.
   */
  private final Provider<GlobalMainPresenter> globalMainPresenter;
  private final Provider<OrderService> orderService;
  private final Provider<OrderOptionsInteractor> orderOptionsInteractor;
  private final Provider<DriverTracker> driverTracker;
  private final Provider<ClientInteractor> clientInteractor;
  private final Provider<AppNotificationInteractor> appNotificationInteractor;
  private final Provider<AppNotificationFactory> appNotificationFactory;
  private final Provider<ContextStore> contextStore;
  private final Provider<BottomSheetManager> bottomSheetManager;
  /**
   * The two nested presenters, appNotificationPresenter and priceDropPresenter, are themselves
   * injected dependencies, so building a MainPresenterImpl also builds or fetches them through
   * these providers.
   */
  private final Provider<AppNotificationPresenter> appNotificationPresenter;
  private final Provider<PriceDropPresenter> priceDropPresenter;
  private final Provider<MainScreenCommandQueue> mainScreenCommandQueue;
  private final Provider<ResourceProvider> resourceProvider;
  private final Provider<DeviceHelper> deviceHelper;
  private final Provider<AppPrefs> appPrefs;
  private final Provider<AppLogger> logger;
  private final Provider<ErrorLogger> errorLogger;
  private final Provider<ABTest> abTest;

  /**
   * Stores the providers without calling them, so no dependency is created until get. A null
   * provider is not rejected here and only fails, with a NullPointerException, when get
   * dereferences it.
   */
  public MainPresenterImpl_Factory(Provider<GlobalMainPresenter> globalMainPresenter,
      Provider<OrderService> orderService, Provider<OrderOptionsInteractor> orderOptionsInteractor,
      Provider<DriverTracker> driverTracker, Provider<ClientInteractor> clientInteractor,
      Provider<AppNotificationInteractor> appNotificationInteractor,
      Provider<AppNotificationFactory> appNotificationFactory,
      Provider<ContextStore> contextStore, Provider<BottomSheetManager> bottomSheetManager,
      Provider<AppNotificationPresenter> appNotificationPresenter,
      Provider<PriceDropPresenter> priceDropPresenter,
      Provider<MainScreenCommandQueue> mainScreenCommandQueue,
      Provider<ResourceProvider> resourceProvider, Provider<DeviceHelper> deviceHelper,
      Provider<AppPrefs> appPrefs, Provider<AppLogger> logger,
      Provider<ErrorLogger> errorLogger, Provider<ABTest> abTest) {
    this.globalMainPresenter = globalMainPresenter;
    this.orderService = orderService;
    this.orderOptionsInteractor = orderOptionsInteractor;
    this.driverTracker = driverTracker;
    this.clientInteractor = clientInteractor;
    this.appNotificationInteractor = appNotificationInteractor;
    this.appNotificationFactory = appNotificationFactory;
    this.contextStore = contextStore;
    this.bottomSheetManager = bottomSheetManager;
    this.appNotificationPresenter = appNotificationPresenter;
    this.priceDropPresenter = priceDropPresenter;
    this.mainScreenCommandQueue = mainScreenCommandQueue;
    this.resourceProvider = resourceProvider;
    this.deviceHelper = deviceHelper;
    this.appPrefs = appPrefs;
    this.logger = logger;
    this.errorLogger = errorLogger;
    this.abTest = abTest;
  }

  /**
   * Static equivalent of the constructor. Every provider type is distinct, so passing two
   * arguments in swapped positions is a compile error rather than a silent miswiring.
   */
  public static MainPresenterImpl_Factory create(Provider<GlobalMainPresenter> globalMainPresenter,
      Provider<OrderService> orderService, Provider<OrderOptionsInteractor> orderOptionsInteractor,
      Provider<DriverTracker> driverTracker, Provider<ClientInteractor> clientInteractor,
      Provider<AppNotificationInteractor> appNotificationInteractor,
      Provider<AppNotificationFactory> appNotificationFactory,
      Provider<ContextStore> contextStore, Provider<BottomSheetManager> bottomSheetManager,
      Provider<AppNotificationPresenter> appNotificationPresenter,
      Provider<PriceDropPresenter> priceDropPresenter,
      Provider<MainScreenCommandQueue> mainScreenCommandQueue,
      Provider<ResourceProvider> resourceProvider, Provider<DeviceHelper> deviceHelper,
      Provider<AppPrefs> appPrefs, Provider<AppLogger> logger,
      Provider<ErrorLogger> errorLogger, Provider<ABTest> abTest) {
    return new MainPresenterImpl_Factory(globalMainPresenter, orderService, orderOptionsInteractor, driverTracker, clientInteractor, appNotificationInteractor, appNotificationFactory, contextStore, bottomSheetManager, appNotificationPresenter, priceDropPresenter, mainScreenCommandQueue, resourceProvider, deviceHelper, appPrefs, logger, errorLogger, abTest);
  }

  /**
   * Builds a new presenter on every call. Java evaluates the eighteen provider get calls left to
   * right. If, say, the fourth one (driverTracker) throws, that exception leaves get, the fifth
   * through eighteenth providers are never asked, and no presenter is created.
   */
  @Override
  public MainPresenterImpl get() {
    // Providers are resolved here, not when the factory is built, so dependencies are looked up
    // each time a presenter is requested.
    return new MainPresenterImpl(globalMainPresenter.get(), orderService.get(), orderOptionsInteractor.get(), driverTracker.get(), clientInteractor.get(), appNotificationInteractor.get(), appNotificationFactory.get(), contextStore.get(), bottomSheetManager.get(), appNotificationPresenter.get(), priceDropPresenter.get(), mainScreenCommandQueue.get(), resourceProvider.get(), deviceHelper.get(), appPrefs.get(), logger.get(), errorLogger.get(), abTest.get());
  }
}
