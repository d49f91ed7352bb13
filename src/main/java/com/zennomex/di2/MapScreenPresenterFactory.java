/*
 * Provides a PplGroupPresenter from MainPresenterModule.createPplGroupPresenter, which takes no
 * arguments. The factory holds no state, so create() returns one shared instance.
 */
package com.zennomex.di2;

import com.zennomex.presentation.main.map.presenter.mapping.PplGroupPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapScreenPresenterFactory implements Factory<PplGroupPresenter> {
    private static final MapScreenPresenterFactory INSTANCE = new MapScreenPresenterFactory();

    /**
     * Each call runs the module method again and throws NullPointerException if it returns null.
     */
    public static PplGroupPresenter provideMapScreenPresenter() {
        return (PplGroupPresenter) Preconditions.checkNotNull(MainPresenterModule.createPplGroupPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PplGroupPresenter get() {
        return provideMapScreenPresenter();
    }

    public static MapScreenPresenterFactory create() {
        return INSTANCE;
    }
}
