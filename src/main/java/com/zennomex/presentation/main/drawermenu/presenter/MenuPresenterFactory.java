/*
 * Builds DrawerMenuPresenterImpl instances for Dagger from eight providers held since
 * construction. Each get() call asks every provider for one value and hands the eight results, in
 * field order, to the presenter's constructor, which gives a fresh presenter per call. The static
 * create method is a plain alternative to the constructor, with identical parameters.
 */
package com.zennomex.presentation.main.drawermenu.presenter;

import com.zennomex.di.paymenttype.PaymentsInteractor;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.domain.order.OrderService;
import com.zennomex.util.ResourceProvider;
import com.zennomex.logger.AppLogger;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.abtesting.ABTest;
import com.zennomex.preferences.AppPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuPresenterFactory implements Factory<DrawerMenuPresenterImpl> {
    /**
     * Every provider field is final and set only in the constructor, so the factory's inputs never
     * change after it is created.
     */
    private final Provider<ClientInteractor> clientInteractorProvider;
    private final Provider<OrderService> orderServiceProvider;
    private final Provider<PaymentsInteractor> paymentsInteractorProvider;
    private final Provider<ResourceProvider> resourceProvider;
    private final Provider<AppLogger> appLoggerProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;
    private final Provider<ABTest> abTestProvider;
    private final Provider<AppPrefs> appPrefsProvider;

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public MenuPresenterFactory(Provider<ClientInteractor> clientInteractorProvider, Provider<OrderService> orderServiceProvider, Provider<PaymentsInteractor> paymentsInteractorProvider, Provider<ResourceProvider> resourceProvider, Provider<AppLogger> appLoggerProvider, Provider<ErrorLogger> errorLoggerProvider, Provider<ABTest> abTestProvider, Provider<AppPrefs> appPrefsProvider) {
        this.clientInteractorProvider = clientInteractorProvider;
        this.orderServiceProvider = orderServiceProvider;
        this.paymentsInteractorProvider = paymentsInteractorProvider;
        this.resourceProvider = resourceProvider;
        this.appLoggerProvider = appLoggerProvider;
        this.errorLoggerProvider = errorLoggerProvider;
        this.abTestProvider = abTestProvider;
        this.appPrefsProvider = appPrefsProvider;
    }

    /**
     * Values are matched to the constructor by position, so the order of the eight get() calls
     * must follow DrawerMenuPresenterImpl's parameter list. Providers are queried left to right,
     * so any side effect of one provider's get() happens before the next.
     */
    @Override
    public DrawerMenuPresenterImpl get() {
        return new DrawerMenuPresenterImpl(this.clientInteractorProvider.get(), this.orderServiceProvider.get(), this.paymentsInteractorProvider.get(), this.resourceProvider.get(), this.appLoggerProvider.get(), this.errorLoggerProvider.get(), this.abTestProvider.get(), this.appPrefsProvider.get());
    }

    /**
     * Returns a new factory on every call; no instance is cached.
     */
    public static MenuPresenterFactory create(Provider<ClientInteractor> clientInteractorProvider, Provider<OrderService> orderServiceProvider, Provider<PaymentsInteractor> paymentsInteractorProvider, Provider<ResourceProvider> resourceProvider, Provider<AppLogger> appLoggerProvider, Provider<ErrorLogger> errorLoggerProvider, Provider<ABTest> abTestProvider, Provider<AppPrefs> appPrefsProvider) {
        return new MenuPresenterFactory(clientInteractorProvider, orderServiceProvider, paymentsInteractorProvider, resourceProvider, appLoggerProvider, errorLoggerProvider, abTestProvider, appPrefsProvider);
    }
}
