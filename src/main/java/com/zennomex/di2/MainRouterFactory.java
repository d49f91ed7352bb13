/*
 * Provides a MapOffsetController from MainPresenterModule.createMapOffsetProvider, which takes no
 * arguments. MainRouterAltFactory produces the same type from MainFactory instead.
 */
package com.zennomex.di2;

import com.zennomex.presentation.main.mapoffset.MapOffsetController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainRouterFactory implements Factory<MapOffsetController> {
    /**
     * The factory has no fields that could differ, so create() hands out this one shared instance.
     */
    private static final MainRouterFactory INSTANCE = new MainRouterFactory();

    /**
     * Rejects a null module result with NullPointerException.
     */
    public static MapOffsetController provideMainRouter() {
        return (MapOffsetController) Preconditions.checkNotNull(MainPresenterModule.createMapOffsetProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MapOffsetController get() {
        return provideMainRouter();
    }

    public static MainRouterFactory create() {
        return INSTANCE;
    }
}
