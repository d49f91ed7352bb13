/*
 * Supplies MapPresenter instances, each built around the PplGroupPresenter that the held provider
 * yields when get() is called.
 */
package com.zennomex.di.mappresenter;

import com.zennomex.presentation.main.map.presenter.mapping.PplGroupPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MapPresenterFactory implements Factory<MapPresenter> {

    private final Provider<PplGroupPresenter> presenterProvider;

    public MapPresenterFactory(Provider<PplGroupPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MapPresenterFactory create(Provider<PplGroupPresenter> presenterProvider) {
        return new MapPresenterFactory(presenterProvider);
    }

    /**
     * The provider is read only here and not when the factory is constructed, so no
     * PplGroupPresenter is obtained until a MapPresenter is requested.
     */
    @Override public MapPresenter get() {
        return new MapPresenter(presenterProvider.get());
    }
}
