/*
 * Supplies a DriverWebSocketClient to the injector by having NetworkModule.provideDriversWsClient
 * build it from six dependencies. Each get() call first asks every stored Provider for its value,
 * then passes the values and the module to the static provideApiClient. That method returns the
 * module's result unchanged and rejects a null one.
 */
package com.zennomex.di;

import com.zennomex.driver.tracking.DriverWebSocketClient;
import com.zennomex.preferences.ClientPrefs;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.errorreporting.Logger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Implements Factory, and through it javax.inject.Provider, so the injector can call get()
 * whenever a DriverWebSocketClient is needed. Nothing is cached here, so every call reaches the
 * module again.
 */
public final class ApiClientFactory2 implements Factory<DriverWebSocketClient> {
    private final Provider<OkHttpClient.Builder> clientBuilderProvider;
    private final Provider<ClientPrefs> clientConfigProvider;
    private final Provider<ResourceProvider> configProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;
    private final NetworkModule module;
    private final Provider<DeviceHelper> serviceProvider;
    private final Provider<Logger> tokenProvider;

    /**
     * Only stores the module and providers; none of them is called until get(). The parameter
     * order must match create, which forwards its arguments by position.
     */
    public ApiClientFactory2(NetworkModule networkModule, Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<ResourceProvider> configProvider, Provider<ClientPrefs> clientConfigProvider, Provider<ErrorLogger> errorLoggerProvider, Provider<DeviceHelper> serviceProvider, Provider<Logger> tokenProvider) {
        this.module = networkModule;
        this.clientBuilderProvider = clientBuilderProvider;
        this.configProvider = configProvider;
        this.clientConfigProvider = clientConfigProvider;
        this.errorLoggerProvider = errorLoggerProvider;
        this.serviceProvider = serviceProvider;
        this.tokenProvider = tokenProvider;
    }

    /**
     * Static entry point that passes its arguments to the constructor in the same order.
     */
    public static ApiClientFactory2 create(NetworkModule networkModule, Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<ResourceProvider> configProvider, Provider<ClientPrefs> clientConfigProvider, Provider<ErrorLogger> errorLoggerProvider, Provider<DeviceHelper> serviceProvider, Provider<Logger> tokenProvider) {
        return new ApiClientFactory2(networkModule, clientBuilderProvider, configProvider, clientConfigProvider, errorLoggerProvider, serviceProvider, tokenProvider);
    }

    /**
     * Can be called without a factory instance when the caller already holds all six values. The
     * module does the construction.
     */
    public static DriverWebSocketClient provideApiClient(NetworkModule networkModule, OkHttpClient.Builder builder, ResourceProvider resourceProvider, ClientPrefs clientPrefs, ErrorLogger errorLogger, DeviceHelper deviceHelper, Logger logger) {
        DriverWebSocketClient provideDriversWsClient = networkModule.provideDriversWsClient(builder, resourceProvider, clientPrefs, errorLogger, deviceHelper, logger);
        // If the module returns null, this throws NullPointerException with the given message, so
        // callers never receive null.
        Preconditions.checkNotNull(provideDriversWsClient, "Cannot return null from a non-@Nullable @Provides method");
        return provideDriversWsClient;
    }

    @Override // javax.inject.Provider
    public DriverWebSocketClient get() {
        // Java evaluates arguments left to right, so the providers are queried in this order:
        // builder, ResourceProvider, ClientPrefs, ErrorLogger, DeviceHelper, then Logger. If one
        // throws, the later ones are not called.
        return provideApiClient(this.module, this.clientBuilderProvider.get(), this.configProvider.get(), this.clientConfigProvider.get(), this.errorLoggerProvider.get(), this.serviceProvider.get(), this.tokenProvider.get());
    }
}
