/*
 * Builds TrackingOrderPresenterImpl instances for Dagger from eighteen providers, captured once by
 * the constructor or by the static create, which simply forwards to it. Nothing is resolved until
 * get: each call pulls one value from every provider in field order and hands them to a fresh
 * TrackingOrderPresenterImpl, so the factory holds no presenter of its own. The
 * findingDriverProgressPresenter provider has the same type that
 * TrackingOrderDependencies_Factory.get returns.
 */
package com.zennomex.presentation.main.mainfragment.trackingorder.presenter;

import com.zennomex.abtesting.ABTest;
import com.zennomex.network.ContextStore;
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingOrderPresenterImpl_Factory implements Factory<TrackingOrderPresenterImpl> {
  /**
   * Fields follow the TrackingOrderPresenterImpl constructor order used in get. A new dependency
   * needs a field, a constructor parameter, a create parameter and an argument in get, all in the
   * same position.
   */
  private final Provider<GlobalMainPresenter> globalMainPresenter;
  private final Provider<MainScreenCommandQueue> mainScreenCommandQueue;
  private final Provider<OrderService> orderService;
  private final Provider<DriverTracker> driverTracker;
  private final Provider<ClientInteractor> clientInteractor;
  private final Provider<PlaceIdentifier> placeIdentifier;
  private final Provider<DriverChatRepository> driverChatRepository;
  private final Provider<OnboardingManager> onboardingManager;
  private final Provider<ContextStore> contextStore;
  private final Provider<BottomSheetManager> bottomSheetManager;
  /**
   * The progress presenter is supplied as a dependency, so building a tracking presenter also asks
   * this provider for a FindingDriverProgressPresenter on every get.
   */
  private final Provider<FindingDriverProgressPresenter> findingDriverProgressPresenter;
  private final Provider<ResourceProvider> resourceProvider;
  private final Provider<DeviceHelper> deviceHelper;
  /**
   * TimeUtils is also requested by TrackingOrderDependencies_Factory. Whether both receive one
   * instance is decided by the providers, not by this class.
   */
  private final Provider<TimeUtils> timeUtils;
  private final Provider<AppPrefs> appPrefs;
  private final Provider<AppLogger> logger;
  private final Provider<ErrorLogger> errorLogger;
  private final Provider<ABTest> abTest;

  /**
   * Only assigns the fields, so building the factory has no side effects. It also accepts null
   * providers, which fail later as a NullPointerException inside get.
   */
  public TrackingOrderPresenterImpl_Factory(Provider<GlobalMainPresenter> globalMainPresenter,
      Provider<MainScreenCommandQueue> mainScreenCommandQueue,
      Provider<OrderService> orderService, Provider<DriverTracker> driverTracker,
      Provider<ClientInteractor> clientInteractor, Provider<PlaceIdentifier> placeIdentifier,
      Provider<DriverChatRepository> driverChatRepository,
      Provider<OnboardingManager> onboardingManager, Provider<ContextStore> contextStore,
      Provider<BottomSheetManager> bottomSheetManager,
      Provider<FindingDriverProgressPresenter> findingDriverProgressPresenter,
      Provider<ResourceProvider> resourceProvider, Provider<DeviceHelper> deviceHelper,
      Provider<TimeUtils> timeUtils, Provider<AppPrefs> appPrefs,
      Provider<AppLogger> logger, Provider<ErrorLogger> errorLogger, Provider<ABTest> abTest) {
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
   * Each parameter has its own provider type, so the compiler catches a swapped pair of arguments
   * instead of wiring the wrong dependency.
   */
  public static TrackingOrderPresenterImpl_Factory create(
      Provider<GlobalMainPresenter> globalMainPresenter,
      Provider<MainScreenCommandQueue> mainScreenCommandQueue,
      Provider<OrderService> orderService, Provider<DriverTracker> driverTracker,
      Provider<ClientInteractor> clientInteractor, Provider<PlaceIdentifier> placeIdentifier,
      Provider<DriverChatRepository> driverChatRepository,
      Provider<OnboardingManager> onboardingManager, Provider<ContextStore> contextStore,
      Provider<BottomSheetManager> bottomSheetManager,
      Provider<FindingDriverProgressPresenter> findingDriverProgressPresenter,
      Provider<ResourceProvider> resourceProvider, Provider<DeviceHelper> deviceHelper,
      Provider<TimeUtils> timeUtils, Provider<AppPrefs> appPrefs,
      Provider<AppLogger> logger, Provider<ErrorLogger> errorLogger, Provider<ABTest> abTest) {
    return new TrackingOrderPresenterImpl_Factory(globalMainPresenter, mainScreenCommandQueue, orderService, driverTracker, clientInteractor, placeIdentifier, driverChatRepository, onboardingManager, contextStore, bottomSheetManager, findingDriverProgressPresenter, resourceProvider, deviceHelper, timeUtils, appPrefs, logger, errorLogger, abTest);
  }

  /**
   * Returns a new presenter per call. The provider calls run left to right, so an exception from,
   * for example, the eleventh provider (findingDriverProgressPresenter) stops get before the last
   * seven are asked, and nothing is returned.
   */
  @Override
  public TrackingOrderPresenterImpl get() {
    return new TrackingOrderPresenterImpl(globalMainPresenter.get(), mainScreenCommandQueue.get(), orderService.get(), driverTracker.get(), clientInteractor.get(), placeIdentifier.get(), driverChatRepository.get(), onboardingManager.get(), contextStore.get(), bottomSheetManager.get(), findingDriverProgressPresenter.get(), resourceProvider.get(), deviceHelper.get(), timeUtils.get(), appPrefs.get(), logger.get(), errorLogger.get(), abTest.get());
  }
}
