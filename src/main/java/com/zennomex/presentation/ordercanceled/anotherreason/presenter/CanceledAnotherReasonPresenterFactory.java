package com.zennomex.presentation.ordercanceled.anotherreason.presenter;

import com.zennomex.di.settings2.OrderFeedbackInteractor;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.ResourceUtils;
import com.zennomex.navigation.CallbackRegistry;

import d.b.c_2;
import f.a.a_2;

/**
 * Фабрика для создания экземпляров {@link com.zennomex.presentation.ordercanceled.anotherreason.presenter.CanceledAnotherReasonPresenterImpl}.
 */
public final class CanceledAnotherReasonPresenterFactory implements c_2<CanceledAnotherReasonPresenterImpl> {
    /**
     * Fields pair with constructor parameters by type, not by name. featureProvider supplies
     * OrderFeedbackInteractor and dispatcherProvider supplies ResourceUtils.
     */
    private final a_2<CallbackRegistry> routerProvider;
    private final a_2<OrderFeedbackInteractor> featureProvider;
    private final a_2<AppLogger> loggerProvider;
    private final a_2<ResourceUtils> dispatcherProvider;

    /**
     * Only stores the providers. None of them is queried here, so building the factory creates no
     * dependencies.
     */
    public CanceledAnotherReasonPresenterFactory(a_2<CallbackRegistry> routerProvider,
                                                 a_2<OrderFeedbackInteractor> featureProvider,
                                                 a_2<AppLogger> loggerProvider,
                                                 a_2<ResourceUtils> dispatcherProvider) {
        this.routerProvider = routerProvider;
        this.featureProvider = featureProvider;
        this.loggerProvider = loggerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static CanceledAnotherReasonPresenterFactory create(a_2<CallbackRegistry> routerProvider,
                                                               a_2<OrderFeedbackInteractor> featureProvider,
                                                               a_2<AppLogger> loggerProvider,
                                                               a_2<ResourceUtils> dispatcherProvider) {
        return new CanceledAnotherReasonPresenterFactory(routerProvider, featureProvider, loggerProvider, dispatcherProvider);
    }

    /**
     * Creates a fresh presenter on every call. Arguments are evaluated left to right, so the four
     * providers are queried in constructor order each time.
     */
    @Override
    public CanceledAnotherReasonPresenterImpl get() {
        return new CanceledAnotherReasonPresenterImpl(routerProvider.get(), featureProvider.get(), loggerProvider.get(), dispatcherProvider.get());
    }
}
