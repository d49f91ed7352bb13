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
import com.zennomex.util.ResourceUtils;
import com.zennomex.navigation.CallbackRegistry;

import d.b.c_2;
import f.a.a_2;

/**
 * Фабрика для создания экземпляров {@link com.zennomex.presentation.orderfinished.feedback.presenter.OrderFinishedPresenterImpl}.
 */
public final class OrderFinishedPresenterFactory implements c_2<OrderFinishedPresenterImpl> {
    /**
     * Field names do not describe what each provider yields, so rely on the types.
     * featureFlagsProvider gives ClientInteractor, resourcesProvider gives OrderFeedbackInteractor
     * and mapProvider gives PayServiceInteractor. analyticsProvider gives DonationInteractor,
     * ratingProvider gives AppPrefs and settingsProvider gives DeviceHelper.
     */
    private final a_2<ClientInteractor> featureFlagsProvider;
    private final a_2<OrderService> orderProvider;
    private final a_2<OrderFeedbackInteractor> resourcesProvider;
    private final a_2<PayServiceInteractor> mapProvider;
    private final a_2<DonationInteractor> analyticsProvider;
    private final a_2<CallbackRegistry> routerProvider;
    private final a_2<AppPrefs> ratingProvider;
    private final a_2<DeviceHelper> settingsProvider;
    private final a_2<ResourceUtils> dispatcherProvider;
    private final a_2<AppLogger> loggerProvider;
    private final a_2<ErrorLogger> errorLoggerProvider;

    /**
     * Parameter order must match create() and the presenter constructor. All eleven types differ,
     * so swapped arguments fail to compile rather than being wired wrongly.
     */
    public OrderFinishedPresenterFactory(a_2<ClientInteractor> featureFlagsProvider,
                                         a_2<OrderService> orderProvider,
                                         a_2<OrderFeedbackInteractor> resourcesProvider,
                                         a_2<PayServiceInteractor> mapProvider,
                                         a_2<DonationInteractor> analyticsProvider,
                                         a_2<CallbackRegistry> routerProvider,
                                         a_2<AppPrefs> ratingProvider,
                                         a_2<DeviceHelper> settingsProvider,
                                         a_2<ResourceUtils> dispatcherProvider,
                                         a_2<AppLogger> loggerProvider,
                                         a_2<ErrorLogger> errorLoggerProvider) {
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

    /**
     * Works the same as the constructor. No provider is called until get().
     */
    public static OrderFinishedPresenterFactory create(a_2<ClientInteractor> featureFlagsProvider,
                                                       a_2<OrderService> orderProvider,
                                                       a_2<OrderFeedbackInteractor> resourcesProvider,
                                                       a_2<PayServiceInteractor> mapProvider,
                                                       a_2<DonationInteractor> analyticsProvider,
                                                       a_2<CallbackRegistry> routerProvider,
                                                       a_2<AppPrefs> ratingProvider,
                                                       a_2<DeviceHelper> settingsProvider,
                                                       a_2<ResourceUtils> dispatcherProvider,
                                                       a_2<AppLogger> loggerProvider,
                                                       a_2<ErrorLogger> errorLoggerProvider) {
        return new OrderFinishedPresenterFactory(featureFlagsProvider, orderProvider, resourcesProvider, mapProvider, analyticsProvider, routerProvider, ratingProvider, settingsProvider, dispatcherProvider, loggerProvider, errorLoggerProvider);
    }

    /**
     * Each call builds a new presenter and queries all eleven providers again, left to right in
     * constructor order. If a provider throws, the call stops before the constructor runs.
     */
    @Override
    public OrderFinishedPresenterImpl get() {
        return new OrderFinishedPresenterImpl(featureFlagsProvider.get(), orderProvider.get(), resourcesProvider.get(), mapProvider.get(), analyticsProvider.get(), routerProvider.get(), ratingProvider.get(), settingsProvider.get(), dispatcherProvider.get(), loggerProvider.get(), errorLoggerProvider.get());
    }
}
