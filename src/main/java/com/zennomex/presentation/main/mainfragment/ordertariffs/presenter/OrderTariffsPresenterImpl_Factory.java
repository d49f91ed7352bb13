/*
 * Builds OrderTariffsPresenterImpl instances for Dagger. The factory receives one javax.inject
 * Provider per presenter dependency, stores them, and asks each provider for its value only inside
 * get(), so creating the factory resolves nothing. Every get() call invokes all 24 providers in
 * turn and passes the results positionally to a new presenter. Whether two presenters share a
 * dependency therefore depends on how each provider is scoped, not on this class. The static
 * create method is an alternative to the constructor that takes the same providers in the same
 * order.
 */
package com.zennomex.presentation.main.mainfragment.ordertariffs.presenter;

import com.zennomex.abtesting.ABTest;
import com.zennomex.domain.order.OrderService;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.presentation.main.GlobalMainPresenter;
import com.zennomex.presentation.main.controller.MainScreenCommandQueue;
import com.zennomex.presentation.main.mainfragment.presenter.CalculationRateLogger;
import com.zennomex.presentation.main.mainfragment.presenter.EmptyTariffsLogger;
import com.zennomex.presentation.main.mainfragment.presenter.appnotification.AppNotificationPresenter;
import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.presentation.onboarding.OnboardingManager;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.di.checkout.MapSettings;
import com.zennomex.di.driver.DriverTracker;
import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.di.paymenttype.PaymentsInteractor;
import com.zennomex.di.presenter.AppNotificationFactory;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.di.wallet.ProfileRepository;
import com.zennomex.modules.CalculationInteractor;
import com.zennomex.notifications2.AppNotificationInteractor;
import com.zennomex.presentation.main.mainfragment.presenter.appnotification.PriceDropPresenter;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, whose single get() returns a ready OrderTariffsPresenterImpl. The
 * only state is the final provider fields below.
 */
public final class OrderTariffsPresenterImpl_Factory implements Factory<OrderTariffsPresenterImpl> {
  /**
   * Each field holds the provider for one presenter dependency. The fields are final and set once
   * in the constructor, and no resolved value is cached between get() calls.
   */
  private final Provider<GlobalMainPresenter> globalMainPresenterProvider;

  private final Provider<MainScreenCommandQueue> commandQueueProvider;

  private final Provider<MapSettings> mapSettingsProvider;

  private final Provider<OrderService> orderServiceProvider;

  /**
   * Supplies the CalculationInteractor that get() passes as the fifth presenter argument.
   */
  private final Provider<CalculationInteractor> orderRepositoryProvider;

  private final Provider<OrderOptionsInteractor> orderOptionsInteractorProvider;

  private final Provider<PaymentsInteractor> paymentsInteractorProvider;

  private final Provider<DriverTracker> driverTrackerProvider;

  private final Provider<ClientInteractor> clientInteractorProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  /**
   * Three separate notification dependencies (interactor, factory, and the presenter below) are
   * resolved independently, each by its own provider.
   */
  private final Provider<AppNotificationInteractor> appNotificationInteractorProvider;

  private final Provider<AppNotificationFactory> appNotificationFactoryProvider;

  private final Provider<OnboardingManager> onboardingManagerProvider;

  private final Provider<BottomSheetManager> bottomSheetManagerProvider;

  private final Provider<AppNotificationPresenter> appNotificationPresenterProvider;

  /**
   * The PriceDropPresenter is handed to the tariffs presenter as a constructor argument, sixteenth
   * in order, so the tariffs presenter does not create it.
   */
  private final Provider<PriceDropPresenter> priceDropPresenterProvider;

  private final Provider<DeviceHelper> deviceHelperProvider;

  /**
   * Unlike its neighbours, this field has no Provider suffix. It still holds a Provider, of
   * ResourceProvider, whose value goes eighteenth into the presenter.
   */
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AppLogger> appLoggerProvider;

  private final Provider<ErrorLogger> errorLoggerProvider;

  /**
   * Two loggers, for calculation rate and empty tariff lists, sit beside the general AppLogger and
   * ErrorLogger and are passed twenty-second and twenty-third.
   */
  private final Provider<CalculationRateLogger> calculationRateLoggerProvider;

  private final Provider<EmptyTariffsLogger> emptyTariffsLoggerProvider;

  /**
   * Last in the constructor, in get() and in create; keeping it last everywhere preserves the
   * positional matching.
   */
  private final Provider<ABTest> aBTestProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is built when the factory
   * is created; the first resolution happens in get().
   */
  public OrderTariffsPresenterImpl_Factory(
      Provider<GlobalMainPresenter> globalMainPresenterProvider,
      Provider<MainScreenCommandQueue> commandQueueProvider,
      Provider<MapSettings> mapSettingsProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<CalculationInteractor> orderRepositoryProvider,
      Provider<OrderOptionsInteractor> orderOptionsInteractorProvider,
      Provider<PaymentsInteractor> paymentsInteractorProvider,
      Provider<DriverTracker> driverTrackerProvider,
      Provider<ClientInteractor> clientInteractorProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<AppNotificationInteractor> appNotificationInteractorProvider,
      Provider<AppNotificationFactory> appNotificationFactoryProvider,
      Provider<OnboardingManager> onboardingManagerProvider,
      Provider<BottomSheetManager> bottomSheetManagerProvider,
      Provider<AppNotificationPresenter> appNotificationPresenterProvider,
      Provider<PriceDropPresenter> priceDropPresenterProvider,
      Provider<DeviceHelper> deviceHelperProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<AppLogger> appLoggerProvider,
      Provider<ErrorLogger> errorLoggerProvider,
      Provider<CalculationRateLogger> calculationRateLoggerProvider,
      Provider<EmptyTariffsLogger> emptyTariffsLoggerProvider,
      Provider<ABTest> aBTestProvider) {
    // The assignments match by name, so their order has no effect; only the argument order in
    // get() and in create matters.
    this.globalMainPresenterProvider = globalMainPresenterProvider;
    this.commandQueueProvider = commandQueueProvider;
    this.mapSettingsProvider = mapSettingsProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.orderOptionsInteractorProvider = orderOptionsInteractorProvider;
    this.paymentsInteractorProvider = paymentsInteractorProvider;
    this.driverTrackerProvider = driverTrackerProvider;
    this.clientInteractorProvider = clientInteractorProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.appNotificationInteractorProvider = appNotificationInteractorProvider;
    this.appNotificationFactoryProvider = appNotificationFactoryProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
    this.bottomSheetManagerProvider = bottomSheetManagerProvider;
    this.appNotificationPresenterProvider = appNotificationPresenterProvider;
    this.priceDropPresenterProvider = priceDropPresenterProvider;
    this.deviceHelperProvider = deviceHelperProvider;
    this.resourceProvider = resourceProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.appLoggerProvider = appLoggerProvider;
    this.errorLoggerProvider = errorLoggerProvider;
    this.calculationRateLoggerProvider = calculationRateLoggerProvider;
    this.emptyTariffsLoggerProvider = emptyTariffsLoggerProvider;
    this.aBTestProvider = aBTestProvider;
  }

  /**
   * Calls get() on each provider in field order and creates a new presenter with new on each call.
   * If any provider throws, the exception propagates and no presenter is built. For example, two
   * get() calls give two distinct presenters, which still share any dependency whose provider
   * returns the same object each time.
   */
  @Override
  public OrderTariffsPresenterImpl get() {
    // The arguments are positional, so each must sit at the slot the presenter's constructor
    // expects. Adding or removing a dependency means changing the field list, the constructor,
    // this call and create together.
    return new OrderTariffsPresenterImpl(
        globalMainPresenterProvider.get(),
        commandQueueProvider.get(),
        mapSettingsProvider.get(),
        orderServiceProvider.get(),
        orderRepositoryProvider.get(),
        orderOptionsInteractorProvider.get(),
        paymentsInteractorProvider.get(),
        driverTrackerProvider.get(),
        clientInteractorProvider.get(),
        profileRepositoryProvider.get(),
        appNotificationInteractorProvider.get(),
        appNotificationFactoryProvider.get(),
        onboardingManagerProvider.get(),
        bottomSheetManagerProvider.get(),
        appNotificationPresenterProvider.get(),
        priceDropPresenterProvider.get(),
        deviceHelperProvider.get(),
        resourceProvider.get(),
        appPrefsProvider.get(),
        appLoggerProvider.get(),
        errorLoggerProvider.get(),
        calculationRateLoggerProvider.get(),
        emptyTariffsLoggerProvider.get(),
        aBTestProvider.get());
  }

  /**
   * Static equivalent of the constructor that takes the same 24 providers in the same order and
   * returns a new factory on each call. It does not check for null, so a null provider shows up
   * only as a NullPointerException when get() dereferences it.
   */
  public static OrderTariffsPresenterImpl_Factory create(
      Provider<GlobalMainPresenter> globalMainPresenterProvider,
      Provider<MainScreenCommandQueue> commandQueueProvider,
      Provider<MapSettings> mapSettingsProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<CalculationInteractor> orderRepositoryProvider,
      Provider<OrderOptionsInteractor> orderOptionsInteractorProvider,
      Provider<PaymentsInteractor> paymentsInteractorProvider,
      Provider<DriverTracker> driverTrackerProvider,
      Provider<ClientInteractor> clientInteractorProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<AppNotificationInteractor> appNotificationInteractorProvider,
      Provider<AppNotificationFactory> appNotificationFactoryProvider,
      Provider<OnboardingManager> onboardingManagerProvider,
      Provider<BottomSheetManager> bottomSheetManagerProvider,
      Provider<AppNotificationPresenter> appNotificationPresenterProvider,
      Provider<PriceDropPresenter> priceDropPresenterProvider,
      Provider<DeviceHelper> deviceHelperProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<AppLogger> appLoggerProvider,
      Provider<ErrorLogger> errorLoggerProvider,
      Provider<CalculationRateLogger> calculationRateLoggerProvider,
      Provider<EmptyTariffsLogger> emptyTariffsLoggerProvider,
      Provider<ABTest> aBTestProvider) {
    // Forwards the arguments unchanged, in the constructor's parameter order.
    return new OrderTariffsPresenterImpl_Factory(
        globalMainPresenterProvider,
        commandQueueProvider,
        mapSettingsProvider,
        orderServiceProvider,
        orderRepositoryProvider,
        orderOptionsInteractorProvider,
        paymentsInteractorProvider,
        driverTrackerProvider,
        clientInteractorProvider,
        profileRepositoryProvider,
        appNotificationInteractorProvider,
        appNotificationFactoryProvider,
        onboardingManagerProvider,
        bottomSheetManagerProvider,
        appNotificationPresenterProvider,
        priceDropPresenterProvider,
        deviceHelperProvider,
        resourceProvider,
        appPrefsProvider,
        appLoggerProvider,
        errorLoggerProvider,
        calculationRateLoggerProvider,
        emptyTariffsLoggerProvider,
        aBTestProvider);
  }
}
