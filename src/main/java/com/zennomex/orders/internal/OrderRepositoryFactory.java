/*
 * Dagger factory that assembles OrdersRepositoryImpl from eleven providers. They cover client and
 * device info, the ApiRepository and OrderWebSocketClient, three mappers, an active-order tracker
 * and three loggers. The class keeps no state besides the providers: every get call asks each
 * provider once and passes the results to the constructor. create is a static wrapper around the
 * constructor.
 */
package com.zennomex.orders.internal;

import com.zennomex.auth.ClientInfoStore;
import com.zennomex.device2.DeviceInfo;
import com.zennomex.mapping.OrderMapper;
import com.zennomex.mapping.OrderPriceDataMapper;
import com.zennomex.mapping.ProlongateMapper;
import com.zennomex.data.network.ApiRepository;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.logger.DriverInfoLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderRepositoryFactory implements Factory<OrdersRepositoryImpl> {
    /**
     * Read each field by its type: apiProvider supplies ClientInfoStore, networkProvider
     * ApiRepository, repositoryProvider OrderWebSocketClient, storeProvider OrderPriceDataMapper,
     * sourceProvider ProlongateMapper and stateProvider ActiveOrdersTracker.
     */
    private final Provider<ClientInfoStore> apiProvider;
    private final Provider<DeviceInfo> settingsProvider;
    private final Provider<ApiRepository> networkProvider;
    private final Provider<OrderWebSocketClient> repositoryProvider;
    private final Provider<OrderMapper> mapperProvider;
    private final Provider<OrderPriceDataMapper> storeProvider;
    private final Provider<ProlongateMapper> sourceProvider;
    private final Provider<ActiveOrdersTracker> stateProvider;
    private final Provider<AppLogger> loggerProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;
    private final Provider<DriverInfoLogger> analyticsProvider;

    /**
     * Only stores the providers. No dependency is created until get runs.
     */
    public OrderRepositoryFactory(Provider<ClientInfoStore> apiProvider, Provider<DeviceInfo> settingsProvider, Provider<ApiRepository> networkProvider, Provider<OrderWebSocketClient> repositoryProvider, Provider<OrderMapper> mapperProvider, Provider<OrderPriceDataMapper> storeProvider, Provider<ProlongateMapper> sourceProvider, Provider<ActiveOrdersTracker> stateProvider, Provider<AppLogger> loggerProvider, Provider<ErrorLogger> errorLoggerProvider, Provider<DriverInfoLogger> analyticsProvider) {
        this.apiProvider = apiProvider;
        this.settingsProvider = settingsProvider;
        this.networkProvider = networkProvider;
        this.repositoryProvider = repositoryProvider;
        this.mapperProvider = mapperProvider;
        this.storeProvider = storeProvider;
        this.sourceProvider = sourceProvider;
        this.stateProvider = stateProvider;
        this.loggerProvider = loggerProvider;
        this.errorLoggerProvider = errorLoggerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public OrdersRepositoryImpl get() {
        // Builds a new repository on each call. Java evaluates the arguments left to right, so the
        // providers run in field order. An exception from one, say settingsProvider, leaves the
        // nine after it uncalled. Whether repositories share a dependency depends on what each
        // Provider returns.
        return new OrdersRepositoryImpl(
            this.apiProvider.get(),
            this.settingsProvider.get(),
            this.networkProvider.get(),
            this.repositoryProvider.get(),
            this.mapperProvider.get(),
            this.storeProvider.get(),
            this.sourceProvider.get(),
            this.stateProvider.get(),
            this.loggerProvider.get(),
            this.errorLoggerProvider.get(),
            this.analyticsProvider.get()
        );
    }

    /**
     * Static entry point that only forwards to the constructor and keeps the same eleven-argument
     * order.
     */
    public static OrderRepositoryFactory create(Provider<ClientInfoStore> apiProvider, Provider<DeviceInfo> settingsProvider, Provider<ApiRepository> networkProvider, Provider<OrderWebSocketClient> repositoryProvider, Provider<OrderMapper> mapperProvider, Provider<OrderPriceDataMapper> storeProvider, Provider<ProlongateMapper> sourceProvider, Provider<ActiveOrdersTracker> stateProvider, Provider<AppLogger> loggerProvider, Provider<ErrorLogger> errorLoggerProvider, Provider<DriverInfoLogger> analyticsProvider) {
        return new OrderRepositoryFactory(apiProvider, settingsProvider, networkProvider, repositoryProvider, mapperProvider, storeProvider, sourceProvider, stateProvider, loggerProvider, errorLoggerProvider, analyticsProvider);
    }
}
