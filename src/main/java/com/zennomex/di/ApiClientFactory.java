/*
 * Builds an OrderWebSocketClient by passing an OkHttpClient.Builder, ResourceProvider,
 * WsOrderResponseParser, ClientPrefs, ErrorLogger, DeviceHelper and Logger to
 * NetworkModule.provideWsOrderClient. get() asks all seven providers on every call and forwards
 * the results through the static proxyProvideServiceClient, which code holding ready values can
 * also call directly. The factory stores no result, so each call returns whatever the module
 * builds from fresh inputs, and a null from the module becomes a NullPointerException.
 */
package com.zennomex.di;

import okhttp3.OkHttpClient;

import com.zennomex.converter.WsOrderResponseParser;
import com.zennomex.orders.internal.OrderWebSocketClient;
import com.zennomex.preferences.ClientPrefs;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.errorreporting.Logger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiClientFactory implements Factory<OrderWebSocketClient> {
    private final NetworkModule module;
    private final Provider<OkHttpClient.Builder> builderProvider;
    /**
     * Providers are matched by type, not by field name: tokenProvider supplies the
     * ResourceProvider, serviceProvider the ClientPrefs, configProvider the DeviceHelper and
     * abTestProvider the Logger.
     */
    private final Provider<ResourceProvider> tokenProvider;
    private final Provider<WsOrderResponseParser> converterProvider;
    private final Provider<ClientPrefs> serviceProvider;
    private final Provider<ErrorLogger> loggerProvider;
    private final Provider<DeviceHelper> configProvider;
    private final Provider<Logger> abTestProvider;

    public ApiClientFactory(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider, Provider<ResourceProvider> tokenProvider, Provider<WsOrderResponseParser> converterProvider, Provider<ClientPrefs> serviceProvider, Provider<ErrorLogger> loggerProvider, Provider<DeviceHelper> configProvider, Provider<Logger> abTestProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.tokenProvider = tokenProvider;
        this.converterProvider = converterProvider;
        this.serviceProvider = serviceProvider;
        this.loggerProvider = loggerProvider;
        this.configProvider = configProvider;
        this.abTestProvider = abTestProvider;
    }

    public static ApiClientFactory create(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider, Provider<ResourceProvider> tokenProvider, Provider<WsOrderResponseParser> converterProvider, Provider<ClientPrefs> serviceProvider, Provider<ErrorLogger> loggerProvider, Provider<DeviceHelper> configProvider, Provider<Logger> abTestProvider) {
        return new ApiClientFactory(module, builderProvider, tokenProvider, converterProvider, serviceProvider, loggerProvider, configProvider, abTestProvider);
    }

    public static OrderWebSocketClient proxyProvideServiceClient(NetworkModule module, OkHttpClient.Builder builder, ResourceProvider resourceProvider, WsOrderResponseParser parser, ClientPrefs clientPrefs, ErrorLogger errorLogger, DeviceHelper deviceHelper, Logger logger) {
        return Preconditions.checkNotNull(module.provideWsOrderClient(builder, resourceProvider, parser, clientPrefs, errorLogger, deviceHelper, logger), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrderWebSocketClient get() {
        // Providers are asked left to right in the parameter order of provideWsOrderClient, so one
        // that throws stops the later ones from being asked and no client is built.
        return proxyProvideServiceClient(this.module, this.builderProvider.get(), this.tokenProvider.get(), this.converterProvider.get(), this.serviceProvider.get(), this.loggerProvider.get(), this.configProvider.get(), this.abTestProvider.get());
    }
}
