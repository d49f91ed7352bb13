/*
 * Produces a CanceledAnotherReasonPresenterImpl for a Dagger graph. It uses four providers, for a
 * CallbackRegistry, an OrderFeedbackInteractor, an AppLogger and a ResourceProvider. The
 * constructor and create only keep the providers. get reads all four and builds a new presenter on
 * every call, so object reuse is decided by the providers, not here.
 */
package com.zennomex.presentation.ordercanceled.anotherreason.presenter;

import com.zennomex.di.settings2.OrderFeedbackInteractor;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Фабрика для создания экземпляров {@link com.zennomex.presentation.ordercanceled.anotherreason.presenter.CanceledAnotherReasonPresenterImpl}.
 */
public final class CanceledAnotherReasonPresenterFactory implements Factory<CanceledAnotherReasonPresenterImpl> {
    /**
     * Fields pair with constructor parameters by type, not by name. featureProvider supplies
     * OrderFeedbackInteractor and dispatcherProvider supplies ResourceProvider.
     */
    private final Provider<CallbackRegistry> routerProvider;
    private final Provider<OrderFeedbackInteractor> featureProvider;
    private final Provider<AppLogger> loggerProvider;
    private final Provider<ResourceProvider> dispatcherProvider;

    /**
     * All four parameter types differ, so passing providers in the wrong order here or in create
     * fails to compile.
     */
    public CanceledAnotherReasonPresenterFactory(Provider<CallbackRegistry> routerProvider,
                                                 Provider<OrderFeedbackInteractor> featureProvider,
                                                 Provider<AppLogger> loggerProvider,
                                                 Provider<ResourceProvider> dispatcherProvider) {
        this.routerProvider = routerProvider;
        this.featureProvider = featureProvider;
        this.loggerProvider = loggerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static CanceledAnotherReasonPresenterFactory create(Provider<CallbackRegistry> routerProvider,
                                                               Provider<OrderFeedbackInteractor> featureProvider,
                                                               Provider<AppLogger> loggerProvider,
                                                               Provider<ResourceProvider> dispatcherProvider) {
        // Hands its arguments straight to the constructor in the same order.
        return new CanceledAnotherReasonPresenterFactory(routerProvider, featureProvider, loggerProvider, dispatcherProvider);
    }

    @Override
    public CanceledAnotherReasonPresenterImpl get() {
        // Passes the registry, the feedback interactor, the logger and the resources, in the
        // presenter constructor's positional order. An exception from any provider's get
        // propagates out, and no presenter is returned.
        return new CanceledAnotherReasonPresenterImpl(routerProvider.get(), featureProvider.get(), loggerProvider.get(), dispatcherProvider.get());
    }
}
