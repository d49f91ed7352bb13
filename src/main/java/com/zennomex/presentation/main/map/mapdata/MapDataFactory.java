package com.zennomex.presentation.main.map.mapdata;

import com.zennomex.map.MapFactory;
import com.zennomex.util.RouteMapHolder;

import d.b.c_2;

import f.a.a_2;

/**
 * Дагер фабрика для RouteDataFactory
 */
public final class MapDataFactory implements c_2<RouteDataFactory> {
    private final a_2<RouteMapHolder> routeMapProvider;

    private final a_2<MapFactory> mapFactoryProvider;

    public MapDataFactory(a_2<RouteMapHolder> routeMapProvider, a_2<MapFactory> mapFactoryProvider) {
        this.routeMapProvider = routeMapProvider;

        this.mapFactoryProvider = mapFactoryProvider;
    }

    public static MapDataFactory create(a_2<RouteMapHolder> routeMapProvider, a_2<MapFactory> mapFactoryProvider) {
        return new MapDataFactory(routeMapProvider, mapFactoryProvider);
    }

    /**
     * Each call builds a new RouteDataFactory. The route map holder comes first and the map
     * factory second, matching its constructor.
     */
    @Override
    public RouteDataFactory get() {
        return new RouteDataFactory(
                routeMapProvider.get(),
                mapFactoryProvider.get()
        );
    }
}
