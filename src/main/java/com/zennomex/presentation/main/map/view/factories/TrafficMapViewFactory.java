/*
 * Resolves three Dagger providers into a map overlay object each time one is requested. create()
 * only wraps the providers, so nothing is looked up until get(), and get() asks each provider once
 * per call in declaration order.
 */
package com.zennomex.presentation.main.map.view.factories;

import com.zennomex.map.MapFactory;
import com.zennomex.presentation.main.map.presenter.carmovement.OrderView;
import com.zennomex.util.ResourceProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Makes a new CarsOverlayImpl on every get(). Its arguments are ResourceProvider, OrderView and
 * MapFactory, in that constructor order.
 */
public final class TrafficMapViewFactory implements Factory<CarsOverlayImpl> {
    private final Provider<ResourceProvider> resourceUtilsProvider;
    /**
     * The provider of OrderView is named searchControllerProvider, so its name and type do not
     * match.
     */
    private final Provider<OrderView> searchControllerProvider;
    private final Provider<MapFactory> mapFactoryProvider;

    public TrafficMapViewFactory(Provider<ResourceProvider> resourceUtilsProvider, Provider<OrderView> searchControllerProvider, Provider<MapFactory> mapFactoryProvider) {
        this.resourceUtilsProvider = resourceUtilsProvider;
        this.searchControllerProvider = searchControllerProvider;
        this.mapFactoryProvider = mapFactoryProvider;
    }

    @Override
    public CarsOverlayImpl get() {
        // If any provider throws, the whole build stops and no partial overlay is returned.
        CarsOverlayImpl instance = new CarsOverlayImpl(resourceUtilsProvider.get(), searchControllerProvider.get(), mapFactoryProvider.get());
        return instance;
    }

    public static TrafficMapViewFactory create(Provider<ResourceProvider> resourceUtilsProvider, Provider<OrderView> searchControllerProvider, Provider<MapFactory> mapFactoryProvider) {
        return new TrafficMapViewFactory(resourceUtilsProvider, searchControllerProvider, mapFactoryProvider);
    }
}
