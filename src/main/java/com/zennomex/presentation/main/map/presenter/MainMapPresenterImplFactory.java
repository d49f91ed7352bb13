/*
 * Builds MainMapPresenterImpl instances for Dagger from twenty-two providers, one for each
 * constructor argument of the presenter. The constructor and the static create method only store
 * the providers, so no dependency is resolved until get() is called. Each get() call asks every
 * provider for a value in the order the presenter constructor declares its parameters, and returns
 * a new presenter. Whether dependencies are shared between presenters is up to the providers. The
 * argument order in create, the constructor and get must stay aligned, because several parameter
 * names do not match their types and only position ties them together.
 */
package com.zennomex.presentation.main.map.presenter;

import com.zennomex.abtesting.ABTest;
import com.zennomex.device2.DeviceInfo;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.di.abtest.PlaceIdentifier;
import com.zennomex.di.driver.DriverTracker;
import com.zennomex.notifications2.AppNotificationInteractor;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.errorreporting.Logger;
import com.zennomex.logger.AppLogger;
import com.zennomex.map.MapFactory;
import com.zennomex.di.presenter.AppNotificationFactory;
import com.zennomex.presentation.main.GlobalMainPresenter;
import com.zennomex.presentation.main.map.mapdata.RouteDataFactory;
import com.zennomex.presentation.main.map.presenter.mapping.DriverMarkersPresenter;
import com.zennomex.presentation.main.map.presenter.mapping.PplGroupPresenter;
import com.zennomex.presentation.main.map.presenter.mapping.PplMarkerPresenter;
import com.zennomex.presentation.main.map.presenter.carmovement.OrderView;
import com.zennomex.presentation.main.mapoffset.MapOffsetController;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Дагер фабрика для MainMapPresenterImpl
 */
public final class MainMapPresenterImplFactory implements Factory<MainMapPresenterImpl> {
    /**
     * Providers are kept rather than resolved values so that lookup waits until get(); this class
     * caches nothing it receives from them.
     */
    private final Provider<GlobalMainPresenter> globalMainPresenterProvider;
    private final Provider<MapOffsetController> mapOffsetControllerProvider;
    private final Provider<DriverMarkersPresenter> driverMarkersPresenterProvider;
    private final Provider<PplMarkerPresenter> pplMarkerPresenterProvider;
    private final Provider<PplGroupPresenter> pplGroupPresenterProvider;
    private final Provider<PlaceIdentifier> placeIdentifierProvider;
    private final Provider<DriverTracker> driverTrackerProvider;
    private final Provider<OrderService> orderServiceProvider;
    private final Provider<ClientInteractor> clientInteractorProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<RouteDataFactory> routeDataFactoryProvider;
    private final Provider<AppNotificationInteractor> appNotificationInteractorProvider;
    private final Provider<AppNotificationFactory> appNotificationFactoryProvider;
    private final Provider<AppPrefs> appPrefsProvider;
    private final Provider<ResourceProvider> resourceProviderProvider;
    private final Provider<DeviceHelper> deviceHelperProvider;
    private final Provider<AppLogger> appLoggerProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;

    /**
     * Despite the field name this is a Logger provider; its value goes to the position right after
     * the ErrorLogger in the presenter constructor.
     */
    private final Provider<Logger> featureTogglesProvider;

    /**
     * The last three providers are resolved in this order after the Logger, and that order must
     * match the presenter constructor's final parameters.
     */
    private final Provider<MapFactory> mapFactoryProvider;

    private final Provider<OrderView> orderViewProvider;

    private final Provider<ABTest> abTestProvider;

    /**
     * Each provider is stored in the field of the same type without a null check, so a null
     * provider fails only when get() calls it.
     */
    public MainMapPresenterImplFactory(
            Provider<GlobalMainPresenter> globalMainPresenterProvider,
            Provider<MapOffsetController> mapOffsetControllerProvider,
            Provider<DriverMarkersPresenter> driverMarkersPresenterProvider, Provider<PplMarkerPresenter> pplMarkerPresenterProvider,
            Provider<PplGroupPresenter> pplGroupPresenterProvider,
            Provider<PlaceIdentifier> placeIdentifierProvider, Provider<DriverTracker> driverTrackerProvider,
            Provider<OrderService> orderServiceProvider,
            Provider<ClientInteractor> clientInteractorProvider,
            Provider<DeviceInfo> deviceInfoProvider, Provider<RouteDataFactory> routeDataFactoryProvider,
            Provider<AppNotificationInteractor> appNotificationInteractorProvider, Provider<AppNotificationFactory> appNotificationFactoryProvider,
            Provider<AppPrefs> appPrefsProvider, Provider<ResourceProvider> resourceProviderProvider,
            Provider<DeviceHelper> deviceHelperProvider, Provider<AppLogger> appLoggerProvider, Provider<ErrorLogger> errorLoggerProvider, Provider<Logger> featureTogglesProfider,

            Provider<MapFactory> mapFactoryProvider

            , Provider<OrderView> orderViewProvider

            , Provider<ABTest> abTestProvider
    ) {
        this.globalMainPresenterProvider = globalMainPresenterProvider;
        this.mapOffsetControllerProvider = mapOffsetControllerProvider;
        this.driverMarkersPresenterProvider = driverMarkersPresenterProvider;
        this.pplMarkerPresenterProvider = pplMarkerPresenterProvider;
        this.pplGroupPresenterProvider = pplGroupPresenterProvider;
        this.placeIdentifierProvider = placeIdentifierProvider;
        this.driverTrackerProvider = driverTrackerProvider;
        this.orderServiceProvider = orderServiceProvider;
        this.clientInteractorProvider = clientInteractorProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.routeDataFactoryProvider = routeDataFactoryProvider;
        this.appNotificationInteractorProvider = appNotificationInteractorProvider;
        this.appNotificationFactoryProvider = appNotificationFactoryProvider;
        this.appPrefsProvider = appPrefsProvider;
        this.resourceProviderProvider = resourceProviderProvider;
        this.deviceHelperProvider = deviceHelperProvider;
        this.appLoggerProvider = appLoggerProvider;
        this.errorLoggerProvider = errorLoggerProvider;
        // The parameter spelled featureTogglesProfider is stored here, so this field holds the
        // Logger provider.
        this.featureTogglesProvider = featureTogglesProfider;

        this.mapFactoryProvider = mapFactoryProvider;

        this.orderViewProvider = orderViewProvider;

        this.abTestProvider = abTestProvider;
    }

    /**
     * Arguments are passed on by position alone. Several names differ from their types:
     * orderRepositoryProvider carries the DriverTracker provider, geoRepositoryProvider the
     * ClientInteractor provider and analyticsProvider the ResourceProvider provider. When editing
     * this list, go by type and place, not by name.
     */
    public static MainMapPresenterImplFactory create(
            Provider<GlobalMainPresenter> globalMainPresenterProvider,
            Provider<MapOffsetController> mapOffsetControllerProvider,
            Provider<DriverMarkersPresenter> driverMarkersPresenterProvider, Provider<PplMarkerPresenter> pplMarkerPresenterProvider,
            Provider<PplGroupPresenter> pplGroupPresenterProvider,
            Provider<PlaceIdentifier> placeIdentifierProvider, Provider<DriverTracker> orderRepositoryProvider,
            Provider<OrderService> orderStatusHolderProvider,
            Provider<ClientInteractor> geoRepositoryProvider,
            Provider<DeviceInfo> resourceManagerProvider, Provider<RouteDataFactory> mapDataHolderProvider,
            Provider<AppNotificationInteractor> driverRepositoryProvider, Provider<AppNotificationFactory> tariffInteractorProvider,
            Provider<AppPrefs> appPrefsProvider, Provider<ResourceProvider> analyticsProvider,
            Provider<DeviceHelper> deviceHelperProvider, Provider<AppLogger> appLoggerProvider, Provider<ErrorLogger> errorLogger, Provider<Logger> featureTogglesProvider,

            Provider<MapFactory> mapFactoryProvider

            , Provider<OrderView> orderViewProvider

            , Provider<ABTest> abTestProvider
    ) {
        // The argument list mirrors create's parameters one for one, so each value lands in the
        // constructor slot of the same type.
        return new MainMapPresenterImplFactory(
                globalMainPresenterProvider,
                mapOffsetControllerProvider,
                driverMarkersPresenterProvider, pplMarkerPresenterProvider,
                pplGroupPresenterProvider,
                placeIdentifierProvider, orderRepositoryProvider,
                orderStatusHolderProvider,
                geoRepositoryProvider,
                resourceManagerProvider, mapDataHolderProvider,
                driverRepositoryProvider, tariffInteractorProvider,
                appPrefsProvider, analyticsProvider,
                deviceHelperProvider, appLoggerProvider, errorLogger, featureTogglesProvider,

                mapFactoryProvider

                , orderViewProvider

                , abTestProvider
        );
    }

    @Override
    public MainMapPresenterImpl get() {
        // Provider get() calls run left to right in argument order. If any one throws, no
        // presenter is built and the exception reaches the caller. Otherwise a new
        // MainMapPresenterImpl is returned on every call.
        return new MainMapPresenterImpl(
                globalMainPresenterProvider.get(),
                mapOffsetControllerProvider.get(),
                driverMarkersPresenterProvider.get(), pplMarkerPresenterProvider.get(),
                pplGroupPresenterProvider.get(),
                placeIdentifierProvider.get(), driverTrackerProvider.get(),
                orderServiceProvider.get(),
                clientInteractorProvider.get(),
                deviceInfoProvider.get(), routeDataFactoryProvider.get(),
                appNotificationInteractorProvider.get(), appNotificationFactoryProvider.get(),
                appPrefsProvider.get(), resourceProviderProvider.get(),
                deviceHelperProvider.get(), appLoggerProvider.get(), errorLoggerProvider.get(),

                featureTogglesProvider.get(),

                mapFactoryProvider.get()

                , orderViewProvider.get()

                , abTestProvider.get()
        );
    }
}
