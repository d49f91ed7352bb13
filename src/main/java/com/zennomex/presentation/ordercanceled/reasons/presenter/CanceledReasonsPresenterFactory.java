/*
 * Supplies CanceledReasonsPresenterImpl instances to a Dagger graph from providers of a
 * CallbackRegistry, an OrderFeedbackInteractor, an AppLogger and a ResourceProvider. The providers
 * are stored once and resolved only inside get, one new presenter per call.
 */
package com.zennomex.presentation.ordercanceled.reasons.presenter;

import com.zennomex.di.settings2.OrderFeedbackInteractor;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Фабрика для создания экземпляров {@link com.zennomex.presentation.ordercanceled.reasons.presenter.CanceledReasonsPresenterImpl}.
 */
public final class CanceledReasonsPresenterFactory implements Factory<CanceledReasonsPresenterImpl> {
    /**
     * Pairing is by type. featureProvider yields OrderFeedbackInteractor and dispatcherProvider
     * yields ResourceProvider.
     */
    private final Provider<CallbackRegistry> routerProvider;
    private final Provider<OrderFeedbackInteractor> featureProvider;
    private final Provider<AppLogger> loggerProvider;
    private final Provider<ResourceProvider> dispatcherProvider;

    /**
     * Each parameter has a distinct provider type, so the compiler rejects swapped arguments in
     * this constructor and in create.
     */
    public CanceledReasonsPresenterFactory(Provider<CallbackRegistry> routerProvider,
                                           Provider<OrderFeedbackInteractor> featureProvider,
                                           Provider<AppLogger> loggerProvider,
                                           Provider<ResourceProvider> dispatcherProvider) {
        this.routerProvider = routerProvider;
        this.featureProvider = featureProvider;
        this.loggerProvider = loggerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static CanceledReasonsPresenterFactory create(Provider<CallbackRegistry> routerProvider,
                                                         Provider<OrderFeedbackInteractor> featureProvider,
                                                         Provider<AppLogger> loggerProvider,
                                                         Provider<ResourceProvider> dispatcherProvider) {
        // Same as calling the constructor directly, with the argument order unchanged.
        return new CanceledReasonsPresenterFactory(routerProvider, featureProvider, loggerProvider, dispatcherProvider);
    }

    @Override
    public CanceledReasonsPresenterImpl get() {
        // Reads all four providers and passes the results in order: registry, interactor, logger,
        // resources. If any provider throws, the exception leaves this method before a presenter
        // exists.
        return new CanceledReasonsPresenterImpl(routerProvider.get(), featureProvider.get(), loggerProvider.get(), dispatcherProvider.get());
    }
}
