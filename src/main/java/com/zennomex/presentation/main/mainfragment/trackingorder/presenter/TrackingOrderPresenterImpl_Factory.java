package com.zennomex.presentation.main.mainfragment.trackingorder.presenter;

import com.zennomex.abtesting.ABTest;
import com.zennomex.context.ContextStore;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.di.abtest.PlaceIdentifier;
import com.zennomex.di.cache.DriverChatRepository;
import com.zennomex.di.driver.DriverTracker;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.errorreporting.TimeUtils;
import com.zennomex.logger.AppLogger;
import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.presentation.main.GlobalMainPresenter;
import com.zennomex.presentation.main.controller.MainScreenCommandQueue;
import com.zennomex.presentation.main.mainfragment.presenter.finddriver.progress.FindingDriverProgressPresenter;
import com.zennomex.presentation.onboarding.OnboardingManager;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import d.b.c_2;

import f.a.a_2;

/**
 * Holds one provider per TrackingOrderPresenterImpl constructor argument and creates a new
 * presenter on each get(). The FindingDriverProgressPresenter comes from its own provider, so
 * whether it is shared with other screens depends on that provider.
 */
public final class TrackingOrderPresenterImpl_Factory implements c_2<TrackingOrderPresenterImpl> {
  private final a_2<GlobalMainPresenter> globalMainPresenter;
  private final a_2<MainScreenCommandQueue> mainScreenCommandQueue;
  private final a_2<OrderService> orderService;
  private final a_2<DriverTracker> driverTracker;
  private final a_2<ClientInteractor> clientInteractor;
  private final a_2<PlaceIdentifier> placeIdentifier;
  private final a_2<DriverChatRepository> driverChatRepository;
  private final a_2<OnboardingManager> onboardingManager;
  private final a_2<ContextStore> contextStore;
  private final a_2<BottomSheetManager> bottomSheetManager;
  private final a_2<FindingDriverProgressPresenter> findingDriverProgressPresenter;
  private final a_2<ResourceProvider> resourceProvider;
  private final a_2<DeviceHelper> deviceHelper;
  private final a_2<TimeUtils> timeUtils;
  private final a_2<AppPrefs> appPrefs;
  private final a_2<AppLogger> logger;
  private final a_2<ErrorLogger> errorLogger;
  private final a_2<ABTest> abTest;

  /**
   * Providers are stored unchecked; a null one is only noticed as a NullPointerException inside
   * get().
   */
  public TrackingOrderPresenterImpl_Factory(a_2<GlobalMainPresenter> globalMainPresenter,
      a_2<MainScreenCommandQueue> mainScreenCommandQueue,
      a_2<OrderService> orderService, a_2<DriverTracker> driverTracker,
      a_2<ClientInteractor> clientInteractor, a_2<PlaceIdentifier> placeIdentifier,
      a_2<DriverChatRepository> driverChatRepository,
      a_2<OnboardingManager> onboardingManager, a_2<ContextStore> contextStore,
      a_2<BottomSheetManager> bottomSheetManager,
      a_2<FindingDriverProgressPresenter> findingDriverProgressPresenter,
      a_2<ResourceProvider> resourceProvider, a_2<DeviceHelper> deviceHelper,
      a_2<TimeUtils> timeUtils, a_2<AppPrefs> appPrefs,
      a_2<AppLogger> logger, a_2<ErrorLogger> errorLogger, a_2<ABTest> abTest) {
    this.globalMainPresenter = globalMainPresenter;
    this.mainScreenCommandQueue = mainScreenCommandQueue;
    this.orderService = orderService;
    this.driverTracker = driverTracker;
    this.clientInteractor = clientInteractor;
    this.placeIdentifier = placeIdentifier;
    this.driverChatRepository = driverChatRepository;
    this.onboardingManager = onboardingManager;
    this.contextStore = contextStore;
    this.bottomSheetManager = bottomSheetManager;
    this.findingDriverProgressPresenter = findingDriverProgressPresenter;
    this.resourceProvider = resourceProvider;
    this.deviceHelper = deviceHelper;
    this.timeUtils = timeUtils;
    this.appPrefs = appPrefs;
    this.logger = logger;
    this.errorLogger = errorLogger;
    this.abTest = abTest;
  }

  /**
   * Same parameters in the same order as the constructor; keep both lists identical when adding a
   * dependency.
   */
  public static TrackingOrderPresenterImpl_Factory create(
      a_2<GlobalMainPresenter> globalMainPresenter,
      a_2<MainScreenCommandQueue> mainScreenCommandQueue,
      a_2<OrderService> orderService, a_2<DriverTracker> driverTracker,
      a_2<ClientInteractor> clientInteractor, a_2<PlaceIdentifier> placeIdentifier,
      a_2<DriverChatRepository> driverChatRepository,
      a_2<OnboardingManager> onboardingManager, a_2<ContextStore> contextStore,
      a_2<BottomSheetManager> bottomSheetManager,
      a_2<FindingDriverProgressPresenter> findingDriverProgressPresenter,
      a_2<ResourceProvider> resourceProvider, a_2<DeviceHelper> deviceHelper,
      a_2<TimeUtils> timeUtils, a_2<AppPrefs> appPrefs,
      a_2<AppLogger> logger, a_2<ErrorLogger> errorLogger, a_2<ABTest> abTest) {
    return new TrackingOrderPresenterImpl_Factory(globalMainPresenter, mainScreenCommandQueue, orderService, driverTracker, clientInteractor, placeIdentifier, driverChatRepository, onboardingManager, contextStore, bottomSheetManager, findingDriverProgressPresenter, resourceProvider, deviceHelper, timeUtils, appPrefs, logger, errorLogger, abTest);
  }

  @Override
  public TrackingOrderPresenterImpl get() {
    // Every provider is read once per call in constructor order. A provider that throws aborts
    // creation and no presenter is returned.
    return new TrackingOrderPresenterImpl(globalMainPresenter.get(), mainScreenCommandQueue.get(), orderService.get(), driverTracker.get(), clientInteractor.get(), placeIdentifier.get(), driverChatRepository.get(), onboardingManager.get(), contextStore.get(), bottomSheetManager.get(), findingDriverProgressPresenter.get(), resourceProvider.get(), deviceHelper.get(), timeUtils.get(), appPrefs.get(), logger.get(), errorLogger.get(), abTest.get());
  }
}
