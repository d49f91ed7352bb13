/*
 * Supplies a PplMarkerPresenter from MainFactory.createPplMarkerPresenter. MapStateFactory in this
 * package produces the same type from MainPresenterModule.
 */
package com.zennomex.di2;

import com.zennomex.presentation.main.map.presenter.mapping.PplMarkerPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapStateAltFactory implements Factory<PplMarkerPresenter> {
    /**
     * The factory has no state, so create() hands out this shared instance.
     */
    private static final MapStateAltFactory INSTANCE = new MapStateAltFactory();

    /**
     * A null module result is turned into a NullPointerException with the message below.
     */
    public static PplMarkerPresenter provideMapStateAlt() {
        return (PplMarkerPresenter) Preconditions.checkNotNull(MainFactory.createPplMarkerPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PplMarkerPresenter get() {
        return provideMapStateAlt();
    }

    public static MapStateAltFactory create() {
        return INSTANCE;
    }
}
