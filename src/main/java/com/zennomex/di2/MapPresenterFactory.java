/*
 * Yields a DriverMarkersPresenter made by MainPresenterModule.createMapCameraPresenter from an
 * ErrorLogger resolved out of the stored provider. The provider is read inside get(), so
 * resolution waits until a presenter is requested.
 */
package com.zennomex.di2;

import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.presentation.main.map.presenter.mapping.DriverMarkersPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapPresenterFactory implements Factory<DriverMarkersPresenter> {
    private final Provider<ErrorLogger> errorLoggerProvider;

    public MapPresenterFactory(Provider<ErrorLogger> provider) {
        this.errorLoggerProvider = provider;
    }

    /**
     * Can be used without a provider when an ErrorLogger is already available. A null module
     * result raises NullPointerException.
     */
    public static DriverMarkersPresenter provideMapPresenter(ErrorLogger errorLogger) {
        return (DriverMarkersPresenter) Preconditions.checkNotNull(MainPresenterModule.createMapCameraPresenter(errorLogger), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DriverMarkersPresenter get() {
        return provideMapPresenter((ErrorLogger) this.errorLoggerProvider.get());
    }

    public static MapPresenterFactory create(Provider<ErrorLogger> provider) {
        return new MapPresenterFactory(provider);
    }
}
