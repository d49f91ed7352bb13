/*
 * Supplies OrderRepositoryImpl instances for dependency injection by holding fifteen javax.inject
 * Providers and resolving them only inside get(). The constructor and create() only store the
 * Providers, so building the factory touches no dependency. Each field's position in get() must
 * line up with the matching OrderRepositoryImpl constructor parameter. Every type parameter here
 * differs, so a misordered argument is a compile error rather than a silent swap.
 */
package com.zennomex.domain.order;

import com.zennomex.device2.DeviceInfo;
import com.zennomex.driver.tracking.DriversRepository;
import com.zennomex.location.provider.LocationProvider;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.orderoptions.OrderOptionsStore;
import com.zennomex.mapping.OrderPriceDetailMapper;
import com.zennomex.analytics2.TariffsRepository;
import com.zennomex.data.network.ApiRepository;
import com.zennomex.orderrequest.LocalOrderStore;
import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.DeeplinkParser;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds OrderRepositoryImpl from fifteen Provider fields. Several field names do not describe the type
 * they hold, so match constructor arguments by type parameter, not by name.
 */
public final class OrderInteractorFactory implements Factory<OrderRepositoryImpl> {
    /**
     * First OrderRepositoryImpl argument. The fields below are listed in the same order they are
     * passed in get().
     */
    private final Provider<OrderOptionsStore> orderOptionsStore;
    /**
     * Second argument; despite the field name, it yields a LocationProvider.
     */
    private final Provider<LocationProvider> cartRepository;
    /**
     * Third argument; yields the OrderRepository from com.zennomex.orders.internal, not
     * OrderRepositoryImpl itself.
     */
    private final Provider<OrderRepository> driverStatusRepository;
    /**
     * Fourth argument; yields an OrderNotificationManager.
     */
    private final Provider<OrderNotificationManager> orderFactory;
    /**
     * Fifth argument; yields DeviceInfo.
     */
    private final Provider<DeviceInfo> userRepository;
    /**
     * Sixth argument; yields a TariffsRepository.
     */
    private final Provider<TariffsRepository> pricingRepository;
    /**
     * Seventh argument; yields an OrderOptionsInteractor.
     */
    private final Provider<OrderOptionsInteractor> orderHistoryRepository;
    /**
     * Eighth argument; yields the ApiRepository.
     */
    private final Provider<ApiRepository> ordersApi;
    /**
     * Ninth argument; yields an OrderPriceDetailMapper.
     */
    private final Provider<OrderPriceDetailMapper> settingsRepository;
    /**
     * Tenth argument; yields a LocalOrderStore.
     */
    private final Provider<LocalOrderStore> localOrderStore;
    /**
     * Eleventh argument; yields a ScheduledOrderTimeValidator, the type that
     * ScheduledOrderTimeValidatorFactory builds.
     */
    private final Provider<ScheduledOrderTimeValidator> orderCacheProvider;
    /**
     * Twelfth argument; yields a DeeplinkParser.
     */
    private final Provider<DeeplinkParser> threadScheduler;
    /**
     * Thirteenth argument; yields a DriversRepository.
     */
    private final Provider<DriversRepository> routeMapper;
    /**
     * Fourteenth argument; yields a ResourceProvider.
     */
    private final Provider<ResourceProvider> appConfig;
    /**
     * Fifteenth and last argument; yields an AppLogger.
     */
    private final Provider<AppLogger> logger;

    public OrderInteractorFactory(
            Provider<OrderOptionsStore> orderOptionsStore /* OrderOptionsStore */,
            Provider<LocationProvider> cartRepository /* LocationProvider */,
            Provider<OrderRepository> driverStatusRepository /* OrderRepository */,
            Provider<OrderNotificationManager> orderFactory /* OrderNotificationManager */,
            Provider<DeviceInfo> userRepository /* DeviceInfo */,
            Provider<TariffsRepository> pricingRepository /* TariffsRepository */,
            Provider<OrderOptionsInteractor> orderHistoryRepository /* OrderOptionsInteractor */,
            Provider<ApiRepository> ordersApi /* ApiRepository */,
            Provider<OrderPriceDetailMapper> settingsRepository /* OrderPriceDetailMapper */,
            Provider<LocalOrderStore> localOrderStore /* LocalOrderStore */,
            Provider<ScheduledOrderTimeValidator> orderCacheProvider /* ScheduledOrderTimeValidator */,
            Provider<DeeplinkParser> threadScheduler /* DeeplinkParser */,
            Provider<DriversRepository> routeMapper /* DriversRepository */,
            Provider<ResourceProvider> appConfig /* ResourceProvider */,
            Provider<AppLogger> logger /* AppLogger */) {
        this.orderOptionsStore = orderOptionsStore;
        this.cartRepository = cartRepository;
        this.driverStatusRepository = driverStatusRepository;
        this.orderFactory = orderFactory;
        this.userRepository = userRepository;
        this.pricingRepository = pricingRepository;
        this.orderHistoryRepository = orderHistoryRepository;
        this.ordersApi = ordersApi;
        this.settingsRepository = settingsRepository;
        this.localOrderStore = localOrderStore;
        this.orderCacheProvider = orderCacheProvider;
        this.threadScheduler = threadScheduler;
        this.routeMapper = routeMapper;
        this.appConfig = appConfig;
        this.logger = logger;
    }

    /**
     * Every call builds a new OrderRepositoryImpl. It calls get() on all fifteen Provider fields each
     * time, in constructor-argument order. Swapping two arguments of the same type would still
     * compile, so check each position against the constructor when editing.
     */
    @Override
    public OrderRepositoryImpl get() {
        // Arguments are evaluated left to right. If, say, the fifth Provider throws, the remaining
        // ten are never called and no repository is created.
        return new OrderRepositoryImpl(orderOptionsStore.get(), cartRepository.get(), driverStatusRepository.get(), orderFactory.get(), userRepository.get(), pricingRepository.get(), orderHistoryRepository.get(), ordersApi.get(), settingsRepository.get(), localOrderStore.get(), orderCacheProvider.get(), threadScheduler.get(), routeMapper.get(), appConfig.get(), logger.get());
    }

    /**
     * Static counterpart of the constructor; it forwards all fifteen Providers unchanged and in
     * the same order.
     */
    public static OrderInteractorFactory create(
            Provider<OrderOptionsStore> orderOptionsStore,
            Provider<LocationProvider> cartRepository,
            Provider<OrderRepository> driverStatusRepository,
            Provider<OrderNotificationManager> orderFactory,
            Provider<DeviceInfo> userRepository,
            Provider<TariffsRepository> pricingRepository,
            Provider<OrderOptionsInteractor> orderHistoryRepository,
            Provider<ApiRepository> ordersApi,
            Provider<OrderPriceDetailMapper> settingsRepository,
            Provider<LocalOrderStore> localOrderStore,
            Provider<ScheduledOrderTimeValidator> orderCacheProvider,
            Provider<DeeplinkParser> threadScheduler,
            Provider<DriversRepository> routeMapper,
            Provider<ResourceProvider> appConfig,
            Provider<AppLogger> logger) {
        return new OrderInteractorFactory(orderOptionsStore, cartRepository, driverStatusRepository, orderFactory, userRepository, pricingRepository, orderHistoryRepository, ordersApi, settingsRepository, localOrderStore, orderCacheProvider, threadScheduler, routeMapper, appConfig, logger);
    }
}
