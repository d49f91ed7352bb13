/*
 * Builds GlobalMainPresenterImpl instances for Dagger. Eleven providers are captured once at
 * construction. Each get() call pulls one value from every provider and passes the values by
 * position to the presenter's constructor. The static create method and the public constructor
 * produce the same kind of factory, so callers may use either. The factory keeps no mutable state,
 * and whether repeated get() calls share dependency instances is decided by the providers, not
 * here.
 */
package com.zennomex.presentation.main;

import com.zennomex.notifications2.AppNotificationInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.presentation.onboarding.OnboardingManager;
import com.zennomex.util.DeeplinkParser;
import com.zennomex.util.DeviceHelper;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.preferences.ClientPrefs;
import com.zennomex.logger.AppLogger;
import com.zennomex.di.presenter.AppNotificationFactory;
import com.zennomex.di.presenter.AuthDataHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field's generic type, not its name, tells what it supplies: presenterProvider yields a
 * BottomSheetManager, authProvider an AppNotificationFactory, and settingsProvider a
 * DeeplinkParser.
 */
public final class GlobalMainPresenterFactory implements Factory<GlobalMainPresenterImpl> {
    private final Provider<BottomSheetManager> presenterProvider;
    private final Provider<OrderService> interactorProvider;
    private final Provider<AppNotificationInteractor> routerProvider;
    private final Provider<AppNotificationFactory> authProvider;
    private final Provider<AuthDataHolder> orderProvider;
    private final Provider<OnboardingManager> onboardingProvider;
    private final Provider<AppPrefs> locationProvider;
    private final Provider<ClientPrefs> tariffProvider;
    private final Provider<AppLogger> loggerProvider;
    private final Provider<DeviceHelper> analyticsProvider;
    private final Provider<DeeplinkParser> settingsProvider;

    /**
     * Only stores the providers without calling them, so no dependency is resolved until get()
     * runs.
     */
    public GlobalMainPresenterFactory(Provider<BottomSheetManager> presenterProvider, Provider<OrderService> interactorProvider, Provider<AppNotificationInteractor> routerProvider, Provider<AppNotificationFactory> authProvider, Provider<AuthDataHolder> orderProvider, Provider<OnboardingManager> onboardingProvider, Provider<AppPrefs> locationProvider, Provider<ClientPrefs> tariffProvider, Provider<AppLogger> loggerProvider, Provider<DeviceHelper> analyticsProvider, Provider<DeeplinkParser> settingsProvider) {
        this.presenterProvider = presenterProvider;
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
        this.authProvider = authProvider;
        this.orderProvider = orderProvider;
        this.onboardingProvider = onboardingProvider;
        this.locationProvider = locationProvider;
        this.tariffProvider = tariffProvider;
        this.loggerProvider = loggerProvider;
        this.analyticsProvider = analyticsProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Builds a new presenter on every call. Values are matched to the GlobalMainPresenterImpl
     * constructor by position, so the order of these eleven get() calls must follow its parameter
     * list. Java evaluates arguments left to right, so any side effect of one provider's get()
     * happens before the next provider is queried.
     */
    @Override
    public GlobalMainPresenterImpl get() {
        return new GlobalMainPresenterImpl(
                presenterProvider.get(),
                interactorProvider.get(),
                routerProvider.get(),
                authProvider.get(),
                orderProvider.get(),
                onboardingProvider.get(),
                locationProvider.get(),
                tariffProvider.get(),
                loggerProvider.get(),
                analyticsProvider.get(),
                settingsProvider.get()
        );
    }

    /**
     * Static entry point that wraps the constructor; it takes the same eleven providers in the
     * same order and returns a new factory each time.
     */
    public static GlobalMainPresenterFactory create(Provider<BottomSheetManager> presenterProvider, Provider<OrderService> interactorProvider, Provider<AppNotificationInteractor> routerProvider, Provider<AppNotificationFactory> authProvider, Provider<AuthDataHolder> orderProvider, Provider<OnboardingManager> onboardingProvider, Provider<AppPrefs> locationProvider, Provider<ClientPrefs> tariffProvider, Provider<AppLogger> loggerProvider, Provider<DeviceHelper> analyticsProvider, Provider<DeeplinkParser> settingsProvider) {
        return new GlobalMainPresenterFactory(presenterProvider, interactorProvider, routerProvider, authProvider, orderProvider, onboardingProvider, locationProvider, tariffProvider, loggerProvider, analyticsProvider, settingsProvider);
    }
}
