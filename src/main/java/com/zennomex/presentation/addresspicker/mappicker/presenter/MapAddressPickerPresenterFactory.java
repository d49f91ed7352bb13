/*
 * Builds a MapAddressPickerPresenterImpl on demand for dependency injection as a Dagger Factory.
 * The constructor, or the static create method that just forwards to it, stores eight javax.inject
 * Providers, and nothing is resolved until get() runs. Each get() call asks every Provider for its
 * value once and passes the eight results to a new presenter. No presenter instance is cached
 * here, although a Provider may itself hand back a shared object.
 */
package com.zennomex.presentation.addresspicker.mappicker.presenter;

import com.zennomex.presentation.main.map.presenter.mapping.PplMarkerPresenter;
import com.zennomex.navigation.CallbackRegistry;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.di.abtest.PlaceIdentifier;
import com.zennomex.logger.AppLogger;
import com.zennomex.presentation.main.mapoffset.MapOffsetController;
import com.zennomex.util2.ZeroCoordinateLogger;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MapAddressPickerPresenterFactory implements Factory<MapAddressPickerPresenterImpl> {
    private final Provider<PlaceIdentifier> addressRepositoryProvider;
    private final Provider<ResourceProvider> appConfigProvider;
    private final Provider<PplMarkerPresenter> mapInteractorProvider;
    private final Provider<AppLogger> loggerProvider;
    private final Provider<MapOffsetController> navigatorProvider;
    private final Provider<CallbackRegistry> preferencesProvider;
    private final Provider<DeviceHelper> routerProvider;
    private final Provider<ZeroCoordinateLogger> userProvider;

    /**
     * The parameters come in a different order from the field declarations. Only this parameter
     * order matters, because get() passes values to the presenter constructor in the same
     * sequence, from the MapOffsetController first to the ResourceProvider last.
     */
    public MapAddressPickerPresenterFactory(Provider<MapOffsetController> navigatorProvider, Provider<PplMarkerPresenter> mapInteractorProvider, Provider<CallbackRegistry> preferencesProvider, Provider<PlaceIdentifier> addressRepositoryProvider, Provider<AppLogger> loggerProvider, Provider<DeviceHelper> routerProvider, Provider<ZeroCoordinateLogger> userProvider, Provider<ResourceProvider> appConfigProvider) {
        this.navigatorProvider = navigatorProvider;
        this.mapInteractorProvider = mapInteractorProvider;
        this.preferencesProvider = preferencesProvider;
        this.addressRepositoryProvider = addressRepositoryProvider;
        this.loggerProvider = loggerProvider;
        this.routerProvider = routerProvider;
        this.userProvider = userProvider;
        this.appConfigProvider = appConfigProvider;
    }

    public static MapAddressPickerPresenterFactory create(Provider<MapOffsetController> navigatorProvider, Provider<PplMarkerPresenter> mapInteractorProvider, Provider<CallbackRegistry> preferencesProvider, Provider<PlaceIdentifier> addressRepositoryProvider, Provider<AppLogger> loggerProvider, Provider<DeviceHelper> routerProvider, Provider<ZeroCoordinateLogger> userProvider, Provider<ResourceProvider> appConfigProvider) {
        return new MapAddressPickerPresenterFactory(navigatorProvider, mapInteractorProvider, preferencesProvider, addressRepositoryProvider, loggerProvider, routerProvider, userProvider, appConfigProvider);
    }

    @Override // javax.inject.Provider
    public MapAddressPickerPresenterImpl get() {
        // Arguments are matched by position, not by field name. Any change to the
        // MapAddressPickerPresenterImpl constructor signature has to be repeated in this argument
        // list and in the constructor above.
        return new MapAddressPickerPresenterImpl(this.navigatorProvider.get(), this.mapInteractorProvider.get(), this.preferencesProvider.get(), this.addressRepositoryProvider.get(), this.loggerProvider.get(), this.routerProvider.get(), this.userProvider.get(), this.appConfigProvider.get());
    }
}
