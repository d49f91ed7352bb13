/*
 * Supplies an AppNotificationMapper by passing an ErrorLogger and a ColorParser to
 * AppModule.provideColorMapper. get() takes both from their providers on each call, and a null
 * result from the module is refused.
 */
package com.zennomex.di;

import com.zennomex.mapping.AppNotificationMapper;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.util.ColorParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthStoreFactory implements Factory<AppNotificationMapper> {
    private final Provider<ColorParser> deviceProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;
    private final AppModule module;

    public AuthStoreFactory(AppModule appModule, Provider<ErrorLogger> errorLoggerProvider, Provider<ColorParser> deviceProvider) {
        this.module = appModule;
        this.errorLoggerProvider = errorLoggerProvider;
        this.deviceProvider = deviceProvider;
    }

    public static AuthStoreFactory create(AppModule appModule, Provider<ErrorLogger> errorLoggerProvider, Provider<ColorParser> deviceProvider) {
        return new AuthStoreFactory(appModule, errorLoggerProvider, deviceProvider);
    }

    /**
     * Static form of get() for callers that already hold both values. The module builds the
     * mapper; this method only checks that the result is not null.
     */
    public static AppNotificationMapper provideAuthStore(AppModule appModule, ErrorLogger errorLogger, ColorParser deviceSource) {
        AppNotificationMapper provideColorMapper = appModule.provideColorMapper(errorLogger, deviceSource);
        Preconditions.checkNotNull(provideColorMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideColorMapper;
    }

    @Override // javax.inject.Provider
    public AppNotificationMapper get() {
        // Because arguments are evaluated in order, the ErrorLogger provider is called before the
        // ColorParser provider.
        return provideAuthStore(this.module, this.errorLoggerProvider.get(), this.deviceProvider.get());
    }
}
