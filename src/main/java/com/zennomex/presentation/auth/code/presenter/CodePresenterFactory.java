/*
 * Creates CodePresenterImpl instances for Dagger from ten injected Providers. The constructor and
 * its static create wrapper only store the Providers, and resolution waits until get(). Each get()
 * call pulls one value from every Provider and builds a new presenter, so two get() calls yield
 * two distinct presenters.
 */
package com.zennomex.presentation.auth.code.presenter;

import com.zennomex.domain.auth.AuthInteractor;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.di.paymenttype.PaymentsInteractor;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.CallbackRegistry;
import com.zennomex.logger.AppLogger;
import com.zennomex.di.presenter.AuthDataHolder;
import com.zennomex.notifications2.AppNotificationInteractor;
import com.zennomex.di.presenter.AppNotificationFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CodePresenterFactory implements Factory<CodePresenterImpl> {
    private final Provider<ClientInteractor> authRepositoryProvider;
    private final Provider<AuthInteractor> authUseCaseProvider;
    private final Provider<ResourceProvider> appConfigProvider;
    private final Provider<AppNotificationInteractor> analyticsProvider;
    private final Provider<DeviceHelper> preferencesProvider;
    private final Provider<AppNotificationFactory> resourcesProvider;
    private final Provider<CallbackRegistry> navigatorProvider;
    private final Provider<AppLogger> loggerProvider;
    private final Provider<AuthDataHolder> phoneValidatorProvider;
    private final Provider<PaymentsInteractor> smsRepositoryProvider;

    /**
     * The fields above are declared in a different order from these parameters. The parameter
     * order is the one that counts, because get() passes values to CodePresenterImpl in exactly
     * this sequence, from the AuthInteractor first to the AppNotificationFactory last.
     */
    public CodePresenterFactory(Provider<AuthInteractor> authUseCaseProvider, Provider<ClientInteractor> authRepositoryProvider, Provider<PaymentsInteractor> smsRepositoryProvider, Provider<ResourceProvider> appConfigProvider, Provider<DeviceHelper> preferencesProvider, Provider<CallbackRegistry> navigatorProvider, Provider<AppLogger> loggerProvider, Provider<AuthDataHolder> phoneValidatorProvider, Provider<AppNotificationInteractor> analyticsProvider, Provider<AppNotificationFactory> resourcesProvider) {
        this.authUseCaseProvider = authUseCaseProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.smsRepositoryProvider = smsRepositoryProvider;
        this.appConfigProvider = appConfigProvider;
        this.preferencesProvider = preferencesProvider;
        this.navigatorProvider = navigatorProvider;
        this.loggerProvider = loggerProvider;
        this.phoneValidatorProvider = phoneValidatorProvider;
        this.analyticsProvider = analyticsProvider;
        this.resourcesProvider = resourcesProvider;
    }

    /**
     * Static entry point that does the same as calling the constructor with the same ten Providers
     * in the same order.
     */
    public static CodePresenterFactory create(Provider<AuthInteractor> authUseCaseProvider, Provider<ClientInteractor> authRepositoryProvider, Provider<PaymentsInteractor> smsRepositoryProvider, Provider<ResourceProvider> appConfigProvider, Provider<DeviceHelper> preferencesProvider, Provider<CallbackRegistry> navigatorProvider, Provider<AppLogger> loggerProvider, Provider<AuthDataHolder> phoneValidatorProvider, Provider<AppNotificationInteractor> analyticsProvider, Provider<AppNotificationFactory> resourcesProvider) {
        return new CodePresenterFactory(authUseCaseProvider, authRepositoryProvider, smsRepositoryProvider, appConfigProvider, preferencesProvider, navigatorProvider, loggerProvider, phoneValidatorProvider, analyticsProvider, resourcesProvider);
    }

    @Override // javax.inject.Provider
    public CodePresenterImpl get() {
        // Java evaluates these arguments left to right, so the Providers are queried in parameter
        // order, and if any Provider throws, no presenter is created. Because matching is by
        // position, a reordered or added CodePresenterImpl constructor parameter must also be
        // reflected here and in the constructor signature.
        return new CodePresenterImpl(this.authUseCaseProvider.get(), this.authRepositoryProvider.get(), this.smsRepositoryProvider.get(), this.appConfigProvider.get(), this.preferencesProvider.get(), this.navigatorProvider.get(), this.loggerProvider.get(), this.phoneValidatorProvider.get(), this.analyticsProvider.get(), this.resourcesProvider.get());
    }
}
