/*
 * Dagger factory for LocationProviderImpl. It holds eight providers; each get call reads every
 * provider once and passes the values to a new LocationProviderImpl, so every call makes a new
 * instance, while whether the dependencies are shared is up to their providers. The static create
 * method only wraps the constructor.
 */
package com.zennomex.location.provider;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.auth.ClientInfoStore;
import com.zennomex.mapping.PlaceResultMapper;
import com.zennomex.orderoptions.OrderOptionsStore;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util2.ZeroCoordinateLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

public final class LocationProviderFactory implements Factory<LocationProviderImpl> {
    /**
     * Several field names do not match the types they supply, for example preferencesProvider
     * yields the ZeroCoordinateLogger and permissionsProvider the DeviceHelper, so go by the type
     * parameter.
     */
    private final Provider<ReactiveLocationProvider> locationClientProvider;
    private final Provider<ClientInfoStore> locationRepositoryProvider;
    private final Provider<OrderOptionsStore> storageProvider;
    private final Provider<ApiRepository> driversApiProvider;
    private final Provider<PlaceResultMapper> placesMapperProvider;
    private final Provider<ZeroCoordinateLogger> preferencesProvider;
    private final Provider<DeviceHelper> permissionsProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;

    /**
     * Only stores the providers; nothing is created until get.
     */
    public LocationProviderFactory(Provider<ReactiveLocationProvider> locationClientProvider,
                                   Provider<ClientInfoStore> locationRepositoryProvider,
                                   Provider<OrderOptionsStore> storageProvider,
                                   Provider<ApiRepository> driversApiProvider, Provider<PlaceResultMapper> placesMapperProvider,
                                   Provider<ZeroCoordinateLogger> preferencesProvider, Provider<DeviceHelper> permissionsProvider, Provider<ErrorLogger> errorLoggerProvider) {
        this.locationClientProvider = locationClientProvider;
        this.locationRepositoryProvider = locationRepositoryProvider;
        this.storageProvider = storageProvider;
        this.driversApiProvider = driversApiProvider;
        this.placesMapperProvider = placesMapperProvider;
        this.preferencesProvider = preferencesProvider;
        this.permissionsProvider = permissionsProvider;
        this.errorLoggerProvider = errorLoggerProvider;
    }

    @Override
    public LocationProviderImpl get() {
        // Arguments follow LocationProviderImpl's parameter order: location client, client-info
        // store, order-options store, API, place mapper, zero-coordinate logger, device helper,
        // error logger. All eight types differ, so a swapped pair fails to compile.
        return new LocationProviderImpl(this.locationClientProvider.get(), this.locationRepositoryProvider.get(),
                this.storageProvider.get(), this.driversApiProvider.get(), this.placesMapperProvider.get(),
                this.preferencesProvider.get(), this.permissionsProvider.get(), this.errorLoggerProvider.get());
    }

    public static LocationProviderFactory create(Provider<ReactiveLocationProvider> locationClientProvider,
                                                 Provider<ClientInfoStore> locationRepositoryProvider, Provider<OrderOptionsStore> storageProvider,
                                                 Provider<ApiRepository> driversApiProvider, Provider<PlaceResultMapper> placesMapperProvider,
                                                 Provider<ZeroCoordinateLogger> preferencesProvider,
                                                 Provider<DeviceHelper> permissionsProvider,
                                                 Provider<ErrorLogger> errorLoggerProvider) {
        // Same as calling the constructor; it adds no caching.
        return new LocationProviderFactory(locationClientProvider, locationRepositoryProvider, storageProvider,
                driversApiProvider, placesMapperProvider, preferencesProvider, permissionsProvider, errorLoggerProvider);
    }
}
