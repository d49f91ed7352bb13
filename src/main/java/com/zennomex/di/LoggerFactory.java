/*
 * Supplies the OkHttp HttpLoggingInterceptor.Logger returned by NetworkModule.provideHttpLogger.
 * That method takes no arguments, so the factory holds only the module.
 */
package com.zennomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggerFactory implements Factory<HttpLoggingInterceptor.Logger> {
    private final NetworkModule module;

    public LoggerFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static LoggerFactory create(NetworkModule networkModule) {
        return new LoggerFactory(networkModule);
    }

    public static HttpLoggingInterceptor.Logger provideLogger(NetworkModule networkModule) {
        HttpLoggingInterceptor.Logger provideHttpLogger = networkModule.provideHttpLogger();
        // A null logger from the module throws NullPointerException with this message.
        Preconditions.checkNotNull(provideHttpLogger, "Cannot return null from a non-@Nullable @Provides method");
        return provideHttpLogger;
    }

    @Override // javax.inject.Provider
    public HttpLoggingInterceptor.Logger get() {
        // Calls the module anew on each get(); nothing is kept between calls.
        return provideLogger(this.module);
    }
}
