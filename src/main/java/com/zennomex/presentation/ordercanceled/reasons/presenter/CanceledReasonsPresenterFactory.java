package com.zennomex.presentation.ordercanceled.reasons.presenter;

import com.zennomex.di.settings2.OrderFeedbackInteractor;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.ResourceUtils;
import com.zennomex.navigation.CallbackRegistry;

import d.b.c_2;
import f.a.a_2;

/**
 * Фабрика для создания экземпляров {@link com.zennomex.presentation.ordercanceled.reasons.presenter.CanceledReasonsPresenterImpl}.
 */
public final class CanceledReasonsPresenterFactory implements c_2<CanceledReasonsPresenterImpl> {
    /**
     * Pairing is by type. featureProvider yields OrderFeedbackInteractor and dispatcherProvider
     * yields ResourceUtils.
     */
    private final a_2<CallbackRegistry> routerProvider;
    private final a_2<OrderFeedbackInteractor> featureProvider;
    private final a_2<AppLogger> loggerProvider;
    private final a_2<ResourceUtils> dispatcherProvider;

    /**
     * Nothing is resolved here. The providers are only held until get() is called.
     */
    public CanceledReasonsPresenterFactory(a_2<CallbackRegistry> routerProvider,
                                           a_2<OrderFeedbackInteractor> featureProvider,
                                           a_2<AppLogger> loggerProvider,
                                           a_2<ResourceUtils> dispatcherProvider) {
        this.routerProvider = routerProvider;
        this.featureProvider = featureProvider;
        this.loggerProvider = loggerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static CanceledReasonsPresenterFactory create(a_2<CallbackRegistry> routerProvider,
                                                         a_2<OrderFeedbackInteractor> featureProvider,
                                                         a_2<AppLogger> loggerProvider,
                                                         a_2<ResourceUtils> dispatcherProvider) {
        return new CanceledReasonsPresenterFactory(routerProvider, featureProvider, loggerProvider, dispatcherProvider);
    }

    /**
     * Returns a new presenter on every call. The four providers are asked left to right, in
     * argument order, each time.
     */
    @Override
    public CanceledReasonsPresenterImpl get() {
        return new CanceledReasonsPresenterImpl(routerProvider.get(), featureProvider.get(), loggerProvider.get(), dispatcherProvider.get());
    }
}
