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

import d.b.c_2;

import f.a.a_2;

/**
 * Builds a fresh OrdersRepositoryImpl on each get(), and nothing here keeps the instance. Go by
 * each field's type, not its name: apiProvider holds ClientInfoStore, storeProvider
 * OrderPriceDataMapper, sourceProvider ProlongateMapper and stateProvider ActiveOrdersTracker.
 */
public final class OrderRepositoryFactory implements c_2<OrdersRepositoryImpl> {
    private final a_2<ClientInfoStore> apiProvider;
    private final a_2<DeviceInfo> settingsProvider;
    private final a_2<ApiRepository> networkProvider;
    private final a_2<OrderWebSocketClient> repositoryProvider;
    private final a_2<OrderMapper> mapperProvider;
    private final a_2<OrderPriceDataMapper> storeProvider;
    private final a_2<ProlongateMapper> sourceProvider;
    private final a_2<ActiveOrdersTracker> stateProvider;
    private final a_2<AppLogger> loggerProvider;
    private final a_2<ErrorLogger> errorLoggerProvider;
    private final a_2<DriverInfoLogger> analyticsProvider;

    public OrderRepositoryFactory(a_2<ClientInfoStore> apiProvider, a_2<DeviceInfo> settingsProvider, a_2<ApiRepository> networkProvider, a_2<OrderWebSocketClient> repositoryProvider, a_2<OrderMapper> mapperProvider, a_2<OrderPriceDataMapper> storeProvider, a_2<ProlongateMapper> sourceProvider, a_2<ActiveOrdersTracker> stateProvider, a_2<AppLogger> loggerProvider, a_2<ErrorLogger> errorLoggerProvider, a_2<DriverInfoLogger> analyticsProvider) {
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
        // Arguments follow the constructor's eleven-parameter order. Every held object's get()
        // runs inside this call, once per constructed repository.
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
     * Static counterpart of the constructor, with the same parameter order.
     */
    public static OrderRepositoryFactory create(a_2<ClientInfoStore> apiProvider, a_2<DeviceInfo> settingsProvider, a_2<ApiRepository> networkProvider, a_2<OrderWebSocketClient> repositoryProvider, a_2<OrderMapper> mapperProvider, a_2<OrderPriceDataMapper> storeProvider, a_2<ProlongateMapper> sourceProvider, a_2<ActiveOrdersTracker> stateProvider, a_2<AppLogger> loggerProvider, a_2<ErrorLogger> errorLoggerProvider, a_2<DriverInfoLogger> analyticsProvider) {
        return new OrderRepositoryFactory(apiProvider, settingsProvider, networkProvider, repositoryProvider, mapperProvider, storeProvider, sourceProvider, stateProvider, loggerProvider, errorLoggerProvider, analyticsProvider);
    }
}
