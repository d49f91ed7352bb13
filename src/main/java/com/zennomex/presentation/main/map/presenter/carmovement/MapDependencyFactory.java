/*
 * A Dagger factory that builds a DriverRoutePresenter from three providers. Each get() calls every
 * provider once and passes the results to the constructor in the order DriverTracker,
 * DriverMarkersPresenter, MapFactory. The presenter gets whatever those providers return at that
 * call.
 */
package com.zennomex.presentation.main.map.presenter.carmovement;

import com.zennomex.di.driver.DriverTracker;
import com.zennomex.map.MapFactory;
import com.zennomex.presentation.main.map.presenter.mapping.DriverMarkersPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MapDependencyFactory implements Factory<DriverRoutePresenter> {
    private final Provider<DriverTracker> routeProvider;
    private final Provider<DriverMarkersPresenter> presenterProvider;
    private final Provider<MapFactory> markerProvider;

    public MapDependencyFactory(Provider<DriverTracker> routeProvider, Provider<DriverMarkersPresenter> presenterProvider, Provider<MapFactory> markerProvider) {
        this.routeProvider = routeProvider;
        this.presenterProvider = presenterProvider;
        this.markerProvider = markerProvider;
    }

    @Override
    public DriverRoutePresenter get() {
        // The field names do not match their types: routeProvider yields the DriverTracker, and
        // markerProvider yields the MapFactory.
        DriverRoutePresenter instance = new DriverRoutePresenter(routeProvider.get(), presenterProvider.get(), markerProvider.get());
        return instance;
    }

    public static MapDependencyFactory create(Provider<DriverTracker> routeProvider, Provider<DriverMarkersPresenter> presenterProvider, Provider<MapFactory> markerProvider) {
        return new MapDependencyFactory(routeProvider, presenterProvider, markerProvider);
    }
}
