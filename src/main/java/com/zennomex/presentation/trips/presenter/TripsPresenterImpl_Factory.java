/*
 * Dagger factory for TripsPresenterImpl. get reads each of the three providers and builds a new
 * presenter on every call, so nothing is cached here. create is a static shortcut for the
 * constructor.
 */
package com.zennomex.presentation.trips.presenter;

import com.zennomex.domain.order.OrderService;
import com.zennomex.logger.AppLogger;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripsPresenterImpl_Factory implements Factory<TripsPresenterImpl> {
    private final Provider<AppLogger> analyticsProvider;
    private final Provider<OrderService> ordersProvider;
    private final Provider<ResourceProvider> resourcesProvider;

    @Override // f.a.Provider
    public TripsPresenterImpl get() {
        // Arguments follow the presenter's constructor order (orders, resources, analytics), which
        // differs from the field declaration order.
        return new TripsPresenterImpl(this.ordersProvider.get(), this.resourcesProvider.get(), this.analyticsProvider.get());
    }

    public TripsPresenterImpl_Factory(Provider<OrderService> provider, Provider<ResourceProvider> provider2, Provider<AppLogger> provider3) {
        this.ordersProvider = provider;
        this.resourcesProvider = provider2;
        this.analyticsProvider = provider3;
    }

    public static TripsPresenterImpl_Factory create(Provider<OrderService> provider, Provider<ResourceProvider> provider2, Provider<AppLogger> provider3) {
        return new TripsPresenterImpl_Factory(provider, provider2, provider3);
    }
}
