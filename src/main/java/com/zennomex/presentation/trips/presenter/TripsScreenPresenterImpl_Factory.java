/*
 * Dagger factory for TripsScreenPresenterImpl. get reads the order service provider and builds a
 * new presenter on every call, so nothing is cached here. create is a static shortcut for the
 * constructor.
 */
package com.zennomex.presentation.trips.presenter;

import com.zennomex.domain.order.OrderService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripsScreenPresenterImpl_Factory implements Factory<TripsScreenPresenterImpl> {
    private final Provider<OrderService> ordersProvider;

    @Override // f.a.Provider
    public TripsScreenPresenterImpl get() {
        return new TripsScreenPresenterImpl(this.ordersProvider.get());
    }

    public TripsScreenPresenterImpl_Factory(Provider<OrderService> provider) {
        this.ordersProvider = provider;
    }

    public static TripsScreenPresenterImpl_Factory create(Provider<OrderService> provider) {
        return new TripsScreenPresenterImpl_Factory(provider);
    }
}
