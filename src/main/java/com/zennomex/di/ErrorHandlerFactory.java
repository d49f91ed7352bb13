/*
 * Supplies a CallDriverMapper by passing an ErrorLogger to AppModule.provideDeviceMapper. get()
 * fetches the logger from its provider on each call, and the static method rejects a null result.
 */
package com.zennomex.di;

import com.zennomex.mapping.CallDriverMapper;
import com.zennomex.errorlogging.ErrorLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorHandlerFactory implements Factory<CallDriverMapper> {
    private final Provider<ErrorLogger> errorLoggerProvider;
    private final AppModule module;

    public ErrorHandlerFactory(AppModule appModule, Provider<ErrorLogger> errorLoggerProvider) {
        this.module = appModule;
        this.errorLoggerProvider = errorLoggerProvider;
    }

    public static ErrorHandlerFactory create(AppModule appModule, Provider<ErrorLogger> errorLoggerProvider) {
        return new ErrorHandlerFactory(appModule, errorLoggerProvider);
    }

    /**
     * Static form, usable without a factory when an ErrorLogger is already at hand. It returns the
     * module's mapper unchanged.
     */
    public static CallDriverMapper provideErrorHandler(AppModule appModule, ErrorLogger errorLogger) {
        CallDriverMapper provideDeviceMapper = appModule.provideDeviceMapper(errorLogger);
        Preconditions.checkNotNull(provideDeviceMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideDeviceMapper;
    }

    @Override // javax.inject.Provider
    public CallDriverMapper get() {
        // Asks the provider for an ErrorLogger before every build, because no mapper or logger is
        // kept in this class.
        return provideErrorHandler(this.module, this.errorLoggerProvider.get());
    }
}
