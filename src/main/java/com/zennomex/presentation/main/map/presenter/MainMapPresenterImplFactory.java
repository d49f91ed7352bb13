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

import d.b.c_2;

import f.a.a_2;

/**
 * Дагер фабрика для MainMapPresenterImpl
 */
public final class MainMapPresenterImplFactory implements c_2<MainMapPresenterImpl> {
    /**
     * Fields follow the argument order of the MainMapPresenterImpl constructor, which get() relies
     * on.
     */
    private final a_2<GlobalMainPresenter> globalMainPresenterProvider;
    private final a_2<MapOffsetController> mapOffsetControllerProvider;
    private final a_2<DriverMarkersPresenter> driverMarkersPresenterProvider;
    private final a_2<PplMarkerPresenter> pplMarkerPresenterProvider;
    private final a_2<PplGroupPresenter> pplGroupPresenterProvider;
    private final a_2<PlaceIdentifier> placeIdentifierProvider;
    private final a_2<DriverTracker> driverTrackerProvider;
    private final a_2<OrderService> orderServiceProvider;
    private final a_2<ClientInteractor> clientInteractorProvider;
    private final a_2<DeviceInfo> deviceInfoProvider;
    private final a_2<RouteDataFactory> routeDataFactoryProvider;
    private final a_2<AppNotificationInteractor> appNotificationInteractorProvider;
    private final a_2<AppNotificationFactory> appNotificationFactoryProvider;
    private final a_2<AppPrefs> appPrefsProvider;
    private final a_2<ResourceProvider> resourceProviderProvider;
    private final a_2<DeviceHelper> deviceHelperProvider;
    private final a_2<AppLogger> appLoggerProvider;
    private final a_2<ErrorLogger> errorLoggerProvider;

    /**
     * Holds the Logger provider. In get() it fills the argument after the ErrorLogger.
     */
    private final a_2<Logger> featureTogglesProvider;

    private final a_2<MapFactory> mapFactoryProvider;

    private final a_2<OrderView> orderViewProvider;

    private final a_2<ABTest> abTestProvider;

    /**
     * Every parameter has a different type argument, so swapping two of them fails to compile.
     * Keeping the same order as create and get still keeps the three lists easy to check against
     * each other.
     */
    public MainMapPresenterImplFactory(
            a_2<GlobalMainPresenter> globalMainPresenterProvider,
            a_2<MapOffsetController> mapOffsetControllerProvider,
            a_2<DriverMarkersPresenter> driverMarkersPresenterProvider, a_2<PplMarkerPresenter> pplMarkerPresenterProvider,
            a_2<PplGroupPresenter> pplGroupPresenterProvider,
            a_2<PlaceIdentifier> placeIdentifierProvider, a_2<DriverTracker> driverTrackerProvider,
            a_2<OrderService> orderServiceProvider,
            a_2<ClientInteractor> clientInteractorProvider,
            a_2<DeviceInfo> deviceInfoProvider, a_2<RouteDataFactory> routeDataFactoryProvider,
            a_2<AppNotificationInteractor> appNotificationInteractorProvider, a_2<AppNotificationFactory> appNotificationFactoryProvider,
            a_2<AppPrefs> appPrefsProvider, a_2<ResourceProvider> resourceProviderProvider,
            a_2<DeviceHelper> deviceHelperProvider, a_2<AppLogger> appLoggerProvider, a_2<ErrorLogger> errorLoggerProvider, a_2<Logger> featureTogglesProfider,

            a_2<MapFactory> mapFactoryProvider

            , a_2<OrderView> orderViewProvider

            , a_2<ABTest> abTestProvider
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
        this.featureTogglesProvider = featureTogglesProfider;

        this.mapFactoryProvider = mapFactoryProvider;

        this.orderViewProvider = orderViewProvider;

        this.abTestProvider = abTestProvider;
    }

    /**
     * Parameter names here do not follow their types; for example, orderRepositoryProvider carries
     * the DriverTracker provider. Arguments are forwarded by position, so the types decide where
     * each one lands.
     */
    public static MainMapPresenterImplFactory create(
            a_2<GlobalMainPresenter> globalMainPresenterProvider,
            a_2<MapOffsetController> mapOffsetControllerProvider,
            a_2<DriverMarkersPresenter> driverMarkersPresenterProvider, a_2<PplMarkerPresenter> pplMarkerPresenterProvider,
            a_2<PplGroupPresenter> pplGroupPresenterProvider,
            a_2<PlaceIdentifier> placeIdentifierProvider, a_2<DriverTracker> orderRepositoryProvider,
            a_2<OrderService> orderStatusHolderProvider,
            a_2<ClientInteractor> geoRepositoryProvider,
            a_2<DeviceInfo> resourceManagerProvider, a_2<RouteDataFactory> mapDataHolderProvider,
            a_2<AppNotificationInteractor> driverRepositoryProvider, a_2<AppNotificationFactory> tariffInteractorProvider,
            a_2<AppPrefs> appPrefsProvider, a_2<ResourceProvider> analyticsProvider,
            a_2<DeviceHelper> deviceHelperProvider, a_2<AppLogger> appLoggerProvider, a_2<ErrorLogger> errorLogger, a_2<Logger> featureTogglesProvider,

            a_2<MapFactory> mapFactoryProvider

            , a_2<OrderView> orderViewProvider

            , a_2<ABTest> abTestProvider
    ) {
        // Forwards all 22 providers in the constructor's order.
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
        // Each call creates a new presenter. It calls get() once on each of the 22 providers, in
        // the order the constructor expects.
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
