/*
 * Builds an AddCardPresenterImpl for Dagger from five providers: PaymentsInteractor, AppLogger,
 * DeviceHelper, ResourceProvider and ErrorLogger. The providers are kept from construction. Each
 * get call draws one value from every provider and passes them to a new presenter in the same
 * order that the constructor and create take them.
 */
package com.zennomex.presentation.addcard.presenter;

import com.zennomex.di.paymenttype.PaymentsInteractor;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCardPresenterFactory implements Factory<AddCardPresenterImpl> {
    private final Provider<PaymentsInteractor> cardRepositoryProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;
    private final Provider<AppLogger> loggerProvider;
    private final Provider<DeviceHelper> preferencesProvider;
    private final Provider<ResourceProvider> schedulersProvider;

    /**
     * Field declaration order plays no part. Only this parameter order matters, and create and get
     * repeat it, so it has to match AddCardPresenterImpl's constructor.
     */
    public AddCardPresenterFactory(Provider<PaymentsInteractor> cardRepositoryProvider, Provider<AppLogger> loggerProvider, Provider<DeviceHelper> preferencesProvider, Provider<ResourceProvider> schedulersProvider, Provider<ErrorLogger> errorLoggerProvider) {
        this.cardRepositoryProvider = cardRepositoryProvider;
        this.loggerProvider = loggerProvider;
        this.preferencesProvider = preferencesProvider;
        this.schedulersProvider = schedulersProvider;
        this.errorLoggerProvider = errorLoggerProvider;
    }

    @Override
    public AddCardPresenterImpl get() {
        // Every call produces a new presenter and resolves all five providers again, so any
        // sharing of dependencies between presenters depends on the providers themselves.
        return new AddCardPresenterImpl(this.cardRepositoryProvider.get(), this.loggerProvider.get(), this.preferencesProvider.get(), this.schedulersProvider.get(), this.errorLoggerProvider.get());
    }

    public static AddCardPresenterFactory create(Provider<PaymentsInteractor> cardRepositoryProvider, Provider<AppLogger> loggerProvider, Provider<DeviceHelper> preferencesProvider, Provider<ResourceProvider> schedulersProvider, Provider<ErrorLogger> errorLoggerProvider) {
        return new AddCardPresenterFactory(cardRepositoryProvider, loggerProvider, preferencesProvider, schedulersProvider, errorLoggerProvider);
    }
}
