/*
 * Creates DriverChatPresenter instances from four providers: a ResourceProvider, the
 * DriverChatRepository and two loggers. The constructor and create() only retain the providers, so
 * nothing is resolved until get(), which builds a separate presenter on each call.
 */
package com.zennomex.di.profile2;

import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.di.cache.DriverChatRepository;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileFactory implements Factory<DriverChatPresenter> {
    private final Provider<ResourceProvider> schedulerProvider;
    private final Provider<DriverChatRepository> repositoryProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;
    private final Provider<AppLogger> loggerProvider;

    public ProfileFactory(
            Provider<ResourceProvider> schedulerProvider,
            Provider<DriverChatRepository> repositoryProvider,
            Provider<ErrorLogger> errorLoggerProvider,
            Provider<AppLogger> loggerProvider
    ) {
        this.schedulerProvider = schedulerProvider;
        this.repositoryProvider = repositoryProvider;
        this.errorLoggerProvider = errorLoggerProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Static alternative to the constructor with identical arguments. It adds no checks, so a null
     * provider surfaces only later, as a NullPointerException inside get().
     */
    public static ProfileFactory create(Provider<ResourceProvider> schedulerProvider, Provider<DriverChatRepository> repositoryProvider,
                                        Provider<ErrorLogger> errorLoggerProvider, Provider<AppLogger> loggerProvider
    ) {
        return new ProfileFactory(schedulerProvider, repositoryProvider, errorLoggerProvider, loggerProvider);
    }

    @Override
    public DriverChatPresenter get() {
        // The providers are queried in constructor-parameter order, each exactly once for every
        // presenter built. A failure in any of them aborts creation of that presenter.
        return new DriverChatPresenter(
                schedulerProvider.get(),
                repositoryProvider.get(),
                errorLoggerProvider.get(),
                loggerProvider.get());
    }
}
