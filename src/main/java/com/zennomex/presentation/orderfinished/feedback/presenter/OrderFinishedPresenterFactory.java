/*
 * Supplies OrderFinishedPresenterImpl instances to a Dagger graph from eleven providers. They
 * cover client, order, feedback, payment and donation services plus navigation, preferences,
 * device, resource and logging helpers. The constructor and create only store the providers. get
 * resolves every one and passes the results positionally, building a new presenter each call, so
 * sharing of the injected objects depends on the providers.
 */
package com.zennomex.presentation.orderfinished.feedback.presenter;

import com.zennomex.preferences.AppPrefs;
import com.zennomex.di.settings2.OrderFeedbackInteractor;
import com.zennomex.di.network.PayServiceInteractor;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.di.settings.DonationInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Фабрика для создания экземпляров {@link com.zennomex.presentation.orderfinished.feedback.presenter.OrderFinishedPresenterImpl}.
 */
public final class OrderFinishedPresenterFactory implements Factory<OrderFinishedPresenterImpl> {
    /**
     * Fields pair with parameters by type, not by name. featureFlagsProvider yields
     * ClientInteractor, resourcesProvider OrderFeedbackInteractor, mapProvider
     * PayServiceInteractor, analyticsProvider DonationInteractor, ratingProvider AppPrefs and
     * settingsProvider DeviceHelper.
     */
    private final Provider<ClientInteractor> featureFlagsProvider;
    private final Provider<OrderService> orderProvider;
    private final Provider<OrderFeedbackInteractor> resourcesProvider;
    private final Provider<PayServiceInteractor> mapProvider;
    private final Provider<DonationInteractor> analyticsProvider;
    private final Provider<CallbackRegistry> routerProvider;
    private final Provider<AppPrefs> ratingProvider;
    private final Provider<DeviceHelper> settingsProvider;
    private final Provider<ResourceProvider> dispatcherProvider;
    private final Provider<AppLogger> loggerProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;

    /**
     * All eleven parameter types differ, so a misplaced argument here or in create would not
     * compile. The order need only agree with the presenter constructor call in get.
     */
    public OrderFinishedPresenterFactory(Provider<ClientInteractor> featureFlagsProvider,
                                         Provider<OrderService> orderProvider,
                                         Provider<OrderFeedbackInteractor> resourcesProvider,
                                         Provider<PayServiceInteractor> mapProvider,
                                         Provider<DonationInteractor> analyticsProvider,
                                         Provider<CallbackRegistry> routerProvider,
                                         Provider<AppPrefs> ratingProvider,
                                         Provider<DeviceHelper> settingsProvider,
                                         Provider<ResourceProvider> dispatcherProvider,
                                         Provider<AppLogger> loggerProvider,
                                         Provider<ErrorLogger> errorLoggerProvider) {
        this.featureFlagsProvider = featureFlagsProvider;
        this.orderProvider = orderProvider;
        this.resourcesProvider = resourcesProvider;
        this.mapProvider = mapProvider;
        this.analyticsProvider = analyticsProvider;
        this.routerProvider = routerProvider;
        this.ratingProvider = ratingProvider;
        this.settingsProvider = settingsProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.loggerProvider = loggerProvider;
        this.errorLoggerProvider = errorLoggerProvider;
    }

    public static OrderFinishedPresenterFactory create(Provider<ClientInteractor> featureFlagsProvider,
                                                       Provider<OrderService> orderProvider,
                                                       Provider<OrderFeedbackInteractor> resourcesProvider,
                                                       Provider<PayServiceInteractor> mapProvider,
                                                       Provider<DonationInteractor> analyticsProvider,
                                                       Provider<CallbackRegistry> routerProvider,
                                                       Provider<AppPrefs> ratingProvider,
                                                       Provider<DeviceHelper> settingsProvider,
                                                       Provider<ResourceProvider> dispatcherProvider,
                                                       Provider<AppLogger> loggerProvider,
                                                       Provider<ErrorLogger> errorLoggerProvider) {
        // Delegates straight to the constructor with the eleven providers in unchanged order.
        return new OrderFinishedPresenterFactory(featureFlagsProvider, orderProvider, resourcesProvider, mapProvider, analyticsProvider, routerProvider, ratingProvider, settingsProvider, dispatcherProvider, loggerProvider, errorLoggerProvider);
    }

    @Override
    public OrderFinishedPresenterImpl get() {
        // The order passed is client, order service, feedback, payment, donation, registry, prefs,
        // device, resources, logger, error logger. Every call reads all eleven providers, so an
        // exception from any of them propagates and no presenter is built.
        return new OrderFinishedPresenterImpl(featureFlagsProvider.get(), orderProvider.get(), resourcesProvider.get(), mapProvider.get(), analyticsProvider.get(), routerProvider.get(), ratingProvider.get(), settingsProvider.get(), dispatcherProvider.get(), loggerProvider.get(), errorLoggerProvider.get());
    }
}
