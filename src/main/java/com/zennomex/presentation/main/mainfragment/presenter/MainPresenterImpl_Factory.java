package com.zennomex.presentation.main.mainfragment.presenter;

import com.zennomex.abtesting.ABTest;
import com.zennomex.context.ContextStore;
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

import d.b.c_2;

import f.a.a_2;

/**
 * Holds one provider per MainPresenterImpl constructor argument and builds a fresh presenter on
 * each get(). Whether the dependencies inside are shared or new is decided by the providers, not
 * here.
 */
public final class MainPresenterImpl_Factory implements c_2<MainPresenterImpl> {
  private final a_2<GlobalMainPresenter> globalMainPresenter;
  private final a_2<OrderService> orderService;
  private final a_2<OrderOptionsInteractor> orderOptionsInteractor;
  private final a_2<DriverTracker> driverTracker;
  private final a_2<ClientInteractor> clientInteractor;
  private final a_2<AppNotificationInteractor> appNotificationInteractor;
  private final a_2<AppNotificationFactory> appNotificationFactory;
  private final a_2<ContextStore> contextStore;
  private final a_2<BottomSheetManager> bottomSheetManager;
  private final a_2<AppNotificationPresenter> appNotificationPresenter;
  private final a_2<PriceDropPresenter> priceDropPresenter;
  private final a_2<MainScreenCommandQueue> mainScreenCommandQueue;
  private final a_2<ResourceProvider> resourceProvider;
  private final a_2<DeviceHelper> deviceHelper;
  private final a_2<AppPrefs> appPrefs;
  private final a_2<AppLogger> logger;
  private final a_2<ErrorLogger> errorLogger;
  private final a_2<ABTest> abTest;

  /**
   * Providers are stored without null checks; a null one only surfaces as a NullPointerException
   * when get() runs.
   */
  public MainPresenterImpl_Factory(a_2<GlobalMainPresenter> globalMainPresenter,
      a_2<OrderService> orderService, a_2<OrderOptionsInteractor> orderOptionsInteractor,
      a_2<DriverTracker> driverTracker, a_2<ClientInteractor> clientInteractor,
      a_2<AppNotificationInteractor> appNotificationInteractor,
      a_2<AppNotificationFactory> appNotificationFactory,
      a_2<ContextStore> contextStore, a_2<BottomSheetManager> bottomSheetManager,
      a_2<AppNotificationPresenter> appNotificationPresenter,
      a_2<PriceDropPresenter> priceDropPresenter,
      a_2<MainScreenCommandQueue> mainScreenCommandQueue,
      a_2<ResourceProvider> resourceProvider, a_2<DeviceHelper> deviceHelper,
      a_2<AppPrefs> appPrefs, a_2<AppLogger> logger,
      a_2<ErrorLogger> errorLogger, a_2<ABTest> abTest) {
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
   * Static entry equivalent to the constructor; the argument order is identical and must stay in
   * step with it.
   */
  public static MainPresenterImpl_Factory create(a_2<GlobalMainPresenter> globalMainPresenter,
      a_2<OrderService> orderService, a_2<OrderOptionsInteractor> orderOptionsInteractor,
      a_2<DriverTracker> driverTracker, a_2<ClientInteractor> clientInteractor,
      a_2<AppNotificationInteractor> appNotificationInteractor,
      a_2<AppNotificationFactory> appNotificationFactory,
      a_2<ContextStore> contextStore, a_2<BottomSheetManager> bottomSheetManager,
      a_2<AppNotificationPresenter> appNotificationPresenter,
      a_2<PriceDropPresenter> priceDropPresenter,
      a_2<MainScreenCommandQueue> mainScreenCommandQueue,
      a_2<ResourceProvider> resourceProvider, a_2<DeviceHelper> deviceHelper,
      a_2<AppPrefs> appPrefs, a_2<AppLogger> logger,
      a_2<ErrorLogger> errorLogger, a_2<ABTest> abTest) {
    return new MainPresenterImpl_Factory(globalMainPresenter, orderService, orderOptionsInteractor, driverTracker, clientInteractor, appNotificationInteractor, appNotificationFactory, contextStore, bottomSheetManager, appNotificationPresenter, priceDropPresenter, mainScreenCommandQueue, resourceProvider, deviceHelper, appPrefs, logger, errorLogger, abTest);
  }

  @Override
  public MainPresenterImpl get() {
    // Each provider is read once per call, in the order of MainPresenterImpl's constructor
    // parameters. A provider that throws aborts creation and no presenter is returned. Adding a
    // dependency means a new field, a parameter in both the constructor and create, and a matching
    // slot here.
    return new MainPresenterImpl(globalMainPresenter.get(), orderService.get(), orderOptionsInteractor.get(), driverTracker.get(), clientInteractor.get(), appNotificationInteractor.get(), appNotificationFactory.get(), contextStore.get(), bottomSheetManager.get(), appNotificationPresenter.get(), priceDropPresenter.get(), mainScreenCommandQueue.get(), resourceProvider.get(), deviceHelper.get(), appPrefs.get(), logger.get(), errorLogger.get(), abTest.get());
  }
}
