/*
 * Creates an EmptyTariffsLogger by taking an ErrorLogger and a Logger from two providers and
 * passing both, in that order, to MainPresenterModule.createTrackingPresenter. The two providers
 * are fixed at construction and read on each get() call.
 */
package com.zennomex.di2;

import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.presentation.main.mainfragment.presenter.EmptyTariffsLogger;
import com.zennomex.errorreporting.Logger;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<EmptyTariffsLogger> {
    private final Provider<ErrorLogger> errorLoggerProvider;
    private final Provider<Logger> sessionProvider;

    public MainPresenterFactory(Provider<ErrorLogger> provider, Provider<Logger> provider2) {
        this.errorLoggerProvider = provider;
        this.sessionProvider = provider2;
    }

    /**
     * A caller that already holds both loggers can use this method directly and skip the
     * providers. A null result raises NullPointerException with the message below.
     */
    public static EmptyTariffsLogger provideMainPresenter(ErrorLogger errorLogger, Logger logger) {
        return (EmptyTariffsLogger) Preconditions.checkNotNull(MainPresenterModule.createTrackingPresenter(errorLogger, logger), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EmptyTariffsLogger get() {
        return provideMainPresenter(this.errorLoggerProvider.get(), this.sessionProvider.get());
    }

    public static MainPresenterFactory create(Provider<ErrorLogger> provider, Provider<Logger> provider2) {
        return new MainPresenterFactory(provider, provider2);
    }
}
