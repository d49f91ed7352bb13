/*
 * Builds a RiderSocketClient through NetworkModule.provideWsRiderClient from an
 * OkHttpClient.Builder, ResourceProvider, ClientPrefs, ErrorLogger, DeviceHelper and Logger. It is
 * the same set ApiClientFactory uses, minus the response parser. Each get() resolves all six
 * providers again and routes them through the static proxyProvideApiService, which rejects a null
 * result.
 */
package com.zennomex.di;

import okhttp3.OkHttpClient;

import com.zennomex.auth.RiderSocketClient;
import com.zennomex.preferences.ClientPrefs;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.errorreporting.Logger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiServiceFactory implements Factory<RiderSocketClient> {
    private final NetworkModule module;
    private final Provider<OkHttpClient.Builder> builderProvider;
    /**
     * As in ApiClientFactory, types decide the wiring: tokenProvider gives ResourceProvider,
     * serviceProvider ClientPrefs, configProvider DeviceHelper and abTestProvider Logger.
     */
    private final Provider<ResourceProvider> tokenProvider;
    private final Provider<ClientPrefs> serviceProvider;
    private final Provider<ErrorLogger> loggerProvider;
    private final Provider<DeviceHelper> configProvider;
    private final Provider<Logger> abTestProvider;

    public ApiServiceFactory(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider, Provider<ResourceProvider> tokenProvider, Provider<ClientPrefs> serviceProvider, Provider<ErrorLogger> loggerProvider, Provider<DeviceHelper> configProvider, Provider<Logger> abTestProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.tokenProvider = tokenProvider;
        this.serviceProvider = serviceProvider;
        this.loggerProvider = loggerProvider;
        this.configProvider = configProvider;
        this.abTestProvider = abTestProvider;
    }

    public static ApiServiceFactory create(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider, Provider<ResourceProvider> tokenProvider, Provider<ClientPrefs> serviceProvider, Provider<ErrorLogger> loggerProvider, Provider<DeviceHelper> configProvider, Provider<Logger> abTestProvider) {
        return new ApiServiceFactory(module, builderProvider, tokenProvider, serviceProvider, loggerProvider, configProvider, abTestProvider);
    }

    public static RiderSocketClient proxyProvideApiService(NetworkModule module, OkHttpClient.Builder builder, ResourceProvider resourceProvider, ClientPrefs clientPrefs, ErrorLogger errorLogger, DeviceHelper deviceHelper, Logger logger) {
        // Argument order must follow provideWsRiderClient; a null return throws
        // NullPointerException instead of reaching the caller.
        return Preconditions.checkNotNull(module.provideWsRiderClient(builder, resourceProvider, clientPrefs, errorLogger, deviceHelper, logger), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RiderSocketClient get() {
        return proxyProvideApiService(this.module, this.builderProvider.get(), this.tokenProvider.get(), this.serviceProvider.get(), this.loggerProvider.get(), this.configProvider.get(), this.abTestProvider.get());
    }
}
