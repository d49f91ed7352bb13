/*
 * A Dagger factory that assembles a SearchCarPresenter from five providers, one of which yields a
 * DriverRoutePresenter of the kind MapDependencyFactory builds. Each get() asks every provider
 * once and passes the values by position: markers presenter, DriverTracker, SearchCarInteractor,
 * DriverMapper, then the route presenter. The static create() only wraps the providers, so nothing
 * is resolved until get().
 */
package com.zennomex.presentation.main.map.presenter.carmovement;

import com.zennomex.di.driver.DriverTracker;
import com.zennomex.di.rating.SearchCarInteractor;
import com.zennomex.driver.tracking.route.mapper.DriverMapper;
import com.zennomex.presentation.main.map.presenter.mapping.DriverMarkersPresenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MapPresenterFactory implements Factory<SearchCarPresenter> {
    private final Provider<DriverMarkersPresenter> presenterProvider;
    /**
     * The names here do not follow the types: mapProvider supplies the DriverTracker,
     * timerProvider the SearchCarInteractor, and ridesProvider the DriverMapper.
     */
    private final Provider<DriverTracker> mapProvider;
    private final Provider<SearchCarInteractor> timerProvider;
    private final Provider<DriverMapper> ridesProvider;
    private final Provider<DriverRoutePresenter> routePresenterProvider;

    public MapPresenterFactory(Provider<DriverMarkersPresenter> presenterProvider, Provider<DriverTracker> mapProvider, Provider<SearchCarInteractor> timerProvider, Provider<DriverMapper> ridesProvider, Provider<DriverRoutePresenter> routePresenterProvider) {
        this.presenterProvider = presenterProvider;
        this.mapProvider = mapProvider;
        this.timerProvider = timerProvider;
        this.ridesProvider = ridesProvider;
        this.routePresenterProvider = routePresenterProvider;
    }

    @Override
    public SearchCarPresenter get() {
        // Java evaluates the arguments left to right, so the DriverMarkersPresenter is obtained
        // before the route presenter.
        SearchCarPresenter instance = new SearchCarPresenter(presenterProvider.get(), mapProvider.get(), timerProvider.get(), ridesProvider.get(), routePresenterProvider.get());
        return instance;
    }

    public static MapPresenterFactory create(Provider<DriverMarkersPresenter> presenterProvider, Provider<DriverTracker> mapProvider, Provider<SearchCarInteractor> timerProvider, Provider<DriverMapper> ridesProvider, Provider<DriverRoutePresenter> routePresenterProvider) {
        return new MapPresenterFactory(presenterProvider, mapProvider, timerProvider, ridesProvider, routePresenterProvider);
    }
}
