/*
 * Supplies a PplMarkerPresenter from MainPresenterModule.createPplMarkerPresenter. It is the
 * counterpart of MapStateAltFactory, which takes the same type from MainFactory.
 */
package com.zennomex.di2;

import com.zennomex.presentation.main.map.presenter.mapping.PplMarkerPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapStateFactory implements Factory<PplMarkerPresenter> {
    /**
     * There is a single shared instance because the factory has no fields.
     */
    private static final MapStateFactory INSTANCE = new MapStateFactory();

    /**
     * Throws NullPointerException when the module result is null.
     */
    public static PplMarkerPresenter provideMapState() {
        return (PplMarkerPresenter) Preconditions.checkNotNull(MainPresenterModule.createPplMarkerPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PplMarkerPresenter get() {
        return provideMapState();
    }

    public static MapStateFactory create() {
        return INSTANCE;
    }
}
