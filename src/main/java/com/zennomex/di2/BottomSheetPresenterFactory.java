/*
 * Supplies a BottomSheetManager to the dependency graph by taking a MapOffsetController and a
 * Logger from two providers and passing them to MainPresenterModule.createBottomSheetOffset. The
 * constructor and create() only store the providers. get() resolves both providers and calls the
 * module method each time it runs. The static provide method lets a caller that already holds both
 * dependencies skip the providers.
 */
package com.zennomex.di2;

import com.zennomex.errorreporting.Logger;
import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.presentation.main.mapoffset.MapOffsetController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BottomSheetPresenterFactory implements Factory<BottomSheetManager> {
    private final Provider<MapOffsetController> mainProvider;
    private final Provider<Logger> sessionProvider;

    public BottomSheetPresenterFactory(Provider<MapOffsetController> provider, Provider<Logger> provider2) {
        this.mainProvider = provider;
        this.sessionProvider = provider2;
    }

    /**
     * If the module method returns null, Preconditions.checkNotNull throws NullPointerException
     * with the message below. A caller therefore never receives a null manager.
     */
    public static BottomSheetManager provideBottomSheetPresenter(MapOffsetController mapOffsetController, Logger logger) {
        return (BottomSheetManager) Preconditions.checkNotNull(MainPresenterModule.createBottomSheetOffset(mapOffsetController, logger), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BottomSheetManager get() {
        return provideBottomSheetPresenter(this.mainProvider.get(), this.sessionProvider.get());
    }

    public static BottomSheetPresenterFactory create(Provider<MapOffsetController> provider, Provider<Logger> provider2) {
        return new BottomSheetPresenterFactory(provider, provider2);
    }
}
