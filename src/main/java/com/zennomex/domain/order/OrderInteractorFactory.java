package com.zennomex.domain.order;

import com.zennomex.device2.DeviceInfo;
import com.zennomex.driver.tracking.DriversRepository;
import com.zennomex.location.provider.LocationProvider;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.orderoptions.OrderOptionsStore;
import com.zennomex.mapping.OrderPriceDetailMapper;
import com.zennomex.analytics2.TariffsRepository;
import com.zennomex.data.network.ApiRepository;
import com.zennomex.interactor.LocalOrderStore;
import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.DeeplinkParser;
import com.zennomex.util.ResourceProvider;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds OrderRepositoryImpl from fifteen a_2 fields. Several field names do not describe the type
 * they hold, so match constructor arguments by type parameter, not by name.
 */
public final class OrderInteractorFactory implements c_2<OrderRepositoryImpl> {
    private final a_2<OrderOptionsStore> orderOptionsStore;
    private final a_2<LocationProvider> cartRepository;
    private final a_2<OrderRepository> driverStatusRepository;
    private final a_2<OrderNotificationManager> orderFactory;
    private final a_2<DeviceInfo> userRepository;
    private final a_2<TariffsRepository> pricingRepository;
    private final a_2<OrderOptionsInteractor> orderHistoryRepository;
    private final a_2<ApiRepository> ordersApi;
    private final a_2<OrderPriceDetailMapper> settingsRepository;
    private final a_2<LocalOrderStore> localOrderStore;
    private final a_2<ScheduledOrderTimeValidator> orderCacheProvider;
    private final a_2<DeeplinkParser> threadScheduler;
    private final a_2<DriversRepository> routeMapper;
    private final a_2<ResourceProvider> appConfig;
    private final a_2<AppLogger> logger;

    /**
     * The inline comments give the real held type of each parameter. The parameter order here must
     * match create() and the OrderRepositoryImpl constructor.
     */
    public OrderInteractorFactory(
            a_2<OrderOptionsStore> orderOptionsStore /* OrderOptionsStore */,
            a_2<LocationProvider> cartRepository /* LocationProvider */,
            a_2<OrderRepository> driverStatusRepository /* OrderRepository */,
            a_2<OrderNotificationManager> orderFactory /* OrderNotificationManager */,
            a_2<DeviceInfo> userRepository /* DeviceInfo */,
            a_2<TariffsRepository> pricingRepository /* TariffsRepository */,
            a_2<OrderOptionsInteractor> orderHistoryRepository /* OrderOptionsInteractor */,
            a_2<ApiRepository> ordersApi /* ApiRepository */,
            a_2<OrderPriceDetailMapper> settingsRepository /* OrderPriceDetailMapper */,
            a_2<LocalOrderStore> localOrderStore /* LocalOrderStore */,
            a_2<ScheduledOrderTimeValidator> orderCacheProvider /* ScheduledOrderTimeValidator */,
            a_2<DeeplinkParser> threadScheduler /* DeeplinkParser */,
            a_2<DriversRepository> routeMapper /* DriversRepository */,
            a_2<ResourceProvider> appConfig /* ResourceProvider */,
            a_2<AppLogger> logger /* AppLogger */) {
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
     * Every call builds a new OrderRepositoryImpl. It calls get() on all fifteen a_2 fields each
     * time, in constructor-argument order. Swapping two arguments of the same type would still
     * compile, so check each position against the constructor when editing.
     */
    @Override
    public OrderRepositoryImpl get() {
        return new OrderRepositoryImpl(orderOptionsStore.get(), cartRepository.get(), driverStatusRepository.get(), orderFactory.get(), userRepository.get(), pricingRepository.get(), orderHistoryRepository.get(), ordersApi.get(), settingsRepository.get(), localOrderStore.get(), orderCacheProvider.get(), threadScheduler.get(), routeMapper.get(), appConfig.get(), logger.get());
    }

    /**
     * Static counterpart of the constructor with identical parameter order. Add any new dependency
     * at the same position in the constructor, the fields, get() and here.
     */
    public static OrderInteractorFactory create(
            a_2<OrderOptionsStore> orderOptionsStore,
            a_2<LocationProvider> cartRepository,
            a_2<OrderRepository> driverStatusRepository,
            a_2<OrderNotificationManager> orderFactory,
            a_2<DeviceInfo> userRepository,
            a_2<TariffsRepository> pricingRepository,
            a_2<OrderOptionsInteractor> orderHistoryRepository,
            a_2<ApiRepository> ordersApi,
            a_2<OrderPriceDetailMapper> settingsRepository,
            a_2<LocalOrderStore> localOrderStore,
            a_2<ScheduledOrderTimeValidator> orderCacheProvider,
            a_2<DeeplinkParser> threadScheduler,
            a_2<DriversRepository> routeMapper,
            a_2<ResourceProvider> appConfig,
            a_2<AppLogger> logger) {
        return new OrderInteractorFactory(orderOptionsStore, cartRepository, driverStatusRepository, orderFactory, userRepository, pricingRepository, orderHistoryRepository, ordersApi, settingsRepository, localOrderStore, orderCacheProvider, threadScheduler, routeMapper, appConfig, logger);
    }
}
