/*
 * Supplies RouteDataFactory instances to Dagger, built from a RouteMapHolder and a MapFactory
 * taken from the two stored providers. The providers are only stored at construction, and create
 * is a static shortcut for the constructor.
 */
package com.zennomex.presentation.main.map.mapdata;

import com.zennomex.map.MapFactory;
import com.zennomex.util.RouteMapHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Дагер фабрика для RouteDataFactory
 */
public final class MapDataFactory implements Factory<RouteDataFactory> {
    private final Provider<RouteMapHolder> routeMapProvider;

    private final Provider<MapFactory> mapFactoryProvider;

    public MapDataFactory(Provider<RouteMapHolder> routeMapProvider, Provider<MapFactory> mapFactoryProvider) {
        this.routeMapProvider = routeMapProvider;

        this.mapFactoryProvider = mapFactoryProvider;
    }

    public static MapDataFactory create(Provider<RouteMapHolder> routeMapProvider, Provider<MapFactory> mapFactoryProvider) {
        return new MapDataFactory(routeMapProvider, mapFactoryProvider);
    }

    @Override
    public RouteDataFactory get() {
        // Both providers are asked again on every call, and a new RouteDataFactory is returned
        // each time.
        return new RouteDataFactory(
                routeMapProvider.get(),
                mapFactoryProvider.get()
        );
    }
}
