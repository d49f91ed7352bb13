/*
 * Provides a MapOffsetController from MainFactory.createMapOffsetProvider. MainRouterFactory in
 * this package produces the same type but takes it from MainPresenterModule.
 */
package com.zennomex.di2;

import com.zennomex.presentation.main.mapoffset.MapOffsetController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainRouterAltFactory implements Factory<MapOffsetController> {
    /**
     * The factory has no state, so create() returns this single shared instance.
     */
    private static final MainRouterAltFactory INSTANCE = new MainRouterAltFactory();

    /**
     * A null from the module becomes a NullPointerException with the message below.
     */
    public static MapOffsetController provideMainRouterAlt() {
        return (MapOffsetController) Preconditions.checkNotNull(MainFactory.createMapOffsetProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MapOffsetController get() {
        return provideMainRouterAlt();
    }

    public static MainRouterAltFactory create() {
        return INSTANCE;
    }
}
