/*
 * Produces a CalculationRateLogger by taking an ErrorLogger from its provider and handing it to
 * MainPresenterModule.createMainFragmentPresenter. create() and the constructor only store the
 * provider, and nothing is resolved until get() runs.
 */
package com.zennomex.di2;

import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.presentation.main.mainfragment.presenter.CalculationRateLogger;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CalculationRateLoggerFactory implements Factory<CalculationRateLogger> {
    private final Provider<ErrorLogger> errorLoggerProvider;

    public CalculationRateLoggerFactory(Provider<ErrorLogger> provider) {
        this.errorLoggerProvider = provider;
    }

    /**
     * A null from the module method fails at once with NullPointerException carrying the message
     * below, instead of reaching an injected field.
     */
    public static CalculationRateLogger provideCalculationRateLogger(ErrorLogger errorLogger) {
        return (CalculationRateLogger) Preconditions.checkNotNull(MainPresenterModule.createMainFragmentPresenter(errorLogger), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CalculationRateLogger get() {
        return provideCalculationRateLogger((ErrorLogger) this.errorLoggerProvider.get());
    }

    public static CalculationRateLoggerFactory create(Provider<ErrorLogger> provider) {
        return new CalculationRateLoggerFactory(provider);
    }
}
