/*
 * Produces a DriverMapper, the type ConfigMapperFactory takes as input, by giving an ErrorLogger
 * to AppModule.provideOrderMapper. The logger is resolved again on each get().
 */
package com.zennomex.di;

import com.zennomex.driver.tracking.route.mapper.DriverMapper;
import com.zennomex.errorlogging.ErrorLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ErrorMapperFactory implements Factory<DriverMapper> {
    private final AppModule module;
    private final Provider<ErrorLogger> errorLoggerProvider;

    public ErrorMapperFactory(AppModule module, Provider<ErrorLogger> errorLoggerProvider) {
        this.module = module;
        this.errorLoggerProvider = errorLoggerProvider;
    }

    public static ErrorMapperFactory create(AppModule module, Provider<ErrorLogger> errorLoggerProvider) {
        return new ErrorMapperFactory(module, errorLoggerProvider);
    }

    /**
     * Static form taking a ready ErrorLogger; Preconditions.checkNotNull rejects a null mapper
     * with NullPointerException.
     */
    public static DriverMapper proxyProvideErrorMapper(AppModule module, ErrorLogger errorLogger) {
        return Preconditions.checkNotNull(module.provideOrderMapper(errorLogger), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DriverMapper get() {
        return proxyProvideErrorMapper(this.module, this.errorLoggerProvider.get());
    }
}
