/*
 * Supplies the OkHttp HttpLoggingInterceptor built by NetworkModule.provideHttpLoggingInterceptor.
 * The interceptor is built from an HttpLoggingInterceptor.Logger, which get() takes from its
 * provider on each call. A null result is rejected.
 */
package com.zennomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
    /**
     * Source of the Logger handed to the module. It is not called until get().
     */
    private final Provider<HttpLoggingInterceptor.Logger> loggerProvider;
    private final NetworkModule module;

    public LoggingInterceptorFactory(NetworkModule networkModule, Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
        this.module = networkModule;
        this.loggerProvider = loggerProvider;
    }

    public static LoggingInterceptorFactory create(NetworkModule networkModule, Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
        return new LoggingInterceptorFactory(networkModule, loggerProvider);
    }

    /**
     * Static path for callers that already hold a Logger. The module creates and configures the
     * interceptor, and this method returns it unchanged.
     */
    public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule networkModule, HttpLoggingInterceptor.Logger logger) {
        HttpLoggingInterceptor provideHttpLoggingInterceptor = networkModule.provideHttpLoggingInterceptor(logger);
        // Throws NullPointerException with this message if the module returns null.
        Preconditions.checkNotNull(provideHttpLoggingInterceptor, "Cannot return null from a non-@Nullable @Provides method");
        return provideHttpLoggingInterceptor;
    }

    @Override // javax.inject.Provider
    public HttpLoggingInterceptor get() {
        // The Logger is fetched first, then the module is called, so a failure inside the Logger
        // provider stops the build before the module runs.
        return provideLoggingInterceptor(this.module, this.loggerProvider.get());
    }
}
