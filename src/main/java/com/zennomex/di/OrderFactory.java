/*
 * Assembles an OrderNotificationManager from ten collaborators, among them a RiderSocketClient of
 * the type ApiServiceFactory builds and an ABTest of the type ABTestFactory builds. get() asks
 * each provider in turn and hands the ten results to proxyProvideOrder. proxyProvideOrder forwards
 * them unchanged, in the same order, to OrderModule.provideOrderInteractor. Nothing is stored
 * between calls, so each get() rebuilds the inputs and gets a new result from the module, and a
 * null from the module throws NullPointerException.
 */
package com.zennomex.di;

import android.content.Context;

import com.zennomex.abtesting.ABTest;
import com.zennomex.auth.ClientInfoStore;
import com.zennomex.auth.RiderSocketClient;
import com.zennomex.location.provider.LocationProvider;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.driver.tracking.DriversRepository;
import com.zennomex.domain.order.OrderNotificationManager;
import com.zennomex.errorreporting.TimeUtils;
import com.zennomex.util.ForegroundTracker;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds OrderNotificationManager through the static OrderModule.provideOrderInteractor, so no
 * module instance is held. All ten dependencies come from providers.
 */
public final class OrderFactory implements Factory<OrderNotificationManager> {
    private final Provider<Context> contextProvider;
    private final Provider<OrderRepository> dataProvider;
    /**
     * Wiring is by type, not field name: priceProvider gives LocationProvider, zoneProvider
     * DriversRepository, routeProvider ClientInfoStore, tariffProvider RiderSocketClient,
     * paymentProvider ResourceProvider, userProvider TimeUtils, and configProvider
     * ForegroundTracker.
     */
    private final Provider<LocationProvider> priceProvider;
    private final Provider<DriversRepository> zoneProvider;
    private final Provider<ClientInfoStore> routeProvider;
    private final Provider<RiderSocketClient> tariffProvider;
    private final Provider<ResourceProvider> paymentProvider;
    private final Provider<TimeUtils> userProvider;
    private final Provider<ABTest> abTestProvider;
    private final Provider<ForegroundTracker> configProvider;

    public OrderFactory(Provider<Context> contextProvider, Provider<OrderRepository> dataProvider, Provider<LocationProvider> priceProvider, Provider<DriversRepository> zoneProvider, Provider<ClientInfoStore> routeProvider, Provider<RiderSocketClient> tariffProvider, Provider<ResourceProvider> paymentProvider, Provider<TimeUtils> userProvider, Provider<ABTest> abTestProvider, Provider<ForegroundTracker> configProvider) {
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.priceProvider = priceProvider;
        this.zoneProvider = zoneProvider;
        this.routeProvider = routeProvider;
        this.tariffProvider = tariffProvider;
        this.paymentProvider = paymentProvider;
        this.userProvider = userProvider;
        this.abTestProvider = abTestProvider;
        this.configProvider = configProvider;
    }

    public static OrderFactory create(Provider<Context> contextProvider, Provider<OrderRepository> dataProvider, Provider<LocationProvider> priceProvider, Provider<DriversRepository> zoneProvider, Provider<ClientInfoStore> routeProvider, Provider<RiderSocketClient> tariffProvider, Provider<ResourceProvider> paymentProvider, Provider<TimeUtils> userProvider, Provider<ABTest> abTestProvider, Provider<ForegroundTracker> configProvider) {
        return new OrderFactory(contextProvider, dataProvider, priceProvider, zoneProvider, routeProvider, tariffProvider, paymentProvider, userProvider, abTestProvider, configProvider);
    }

    /**
     * The parameter order must match provideOrderInteractor exactly; the types are all different,
     * so a swap would fail to compile rather than pass wrong values.
     */
    public static OrderNotificationManager proxyProvideOrder(Context context, OrderRepository orderRepository, LocationProvider locationProvider, DriversRepository driversRepository, ClientInfoStore clientInfoStore, RiderSocketClient riderSocketClient, ResourceProvider resourceProvider, TimeUtils timeUtils, ABTest abTest, ForegroundTracker foregroundTracker) {
        return Preconditions.checkNotNull(OrderModule.provideOrderInteractor(context, orderRepository, locationProvider, driversRepository, clientInfoStore, riderSocketClient, resourceProvider, timeUtils, abTest, foregroundTracker), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrderNotificationManager get() {
        // Providers are asked left to right, Context first and ForegroundTracker last; if any one
        // throws, the later ones are never asked and no manager is built.
        return proxyProvideOrder(this.contextProvider.get(), this.dataProvider.get(), this.priceProvider.get(), this.zoneProvider.get(), this.routeProvider.get(), this.tariffProvider.get(), this.paymentProvider.get(), this.userProvider.get(), this.abTestProvider.get(), this.configProvider.get());
    }
}
