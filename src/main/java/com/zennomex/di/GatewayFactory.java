/*
 * Supplies a DonationMapper by passing an ErrorLogger to AppModule.provideFavoriteMapper. get()
 * takes the logger from its provider on each call, and the static method rejects a null result.
 */
package com.zennomex.di;

import com.zennomex.mapping.DonationMapper;
import com.zennomex.errorlogging.ErrorLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GatewayFactory implements Factory<DonationMapper> {
    private final Provider<ErrorLogger> errorLoggerProvider;
    private final AppModule module;

    public GatewayFactory(AppModule appModule, Provider<ErrorLogger> errorLoggerProvider) {
        this.module = appModule;
        this.errorLoggerProvider = errorLoggerProvider;
    }

    public static GatewayFactory create(AppModule appModule, Provider<ErrorLogger> errorLoggerProvider) {
        return new GatewayFactory(appModule, errorLoggerProvider);
    }

    /**
     * Static form for callers that already hold an ErrorLogger. It returns exactly what the module
     * built.
     */
    public static DonationMapper provideGateway(AppModule appModule, ErrorLogger errorLogger) {
        DonationMapper provideFavoriteMapper = appModule.provideFavoriteMapper(errorLogger);
        // Throws NullPointerException with this message if the module returns null.
        Preconditions.checkNotNull(provideFavoriteMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideFavoriteMapper;
    }

    @Override // javax.inject.Provider
    public DonationMapper get() {
        // No result is cached, so both the provider and the module are called again on every
        // get().
        return provideGateway(this.module, this.errorLoggerProvider.get());
    }
}
