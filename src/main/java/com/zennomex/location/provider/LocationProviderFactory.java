package com.zennomex.location.provider;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.auth.ClientInfoStore;
import com.zennomex.mapping.PlaceResultMapper;
import com.zennomex.orderoptions.OrderOptionsStore;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util2.ZeroCoordinateLogger;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds a new LocationProviderImpl on every get(), reading all eight providers at that moment.
 * Nothing is cached, so each call yields a separate instance with its own cached country, locality
 * and last location.
 */
public final class LocationProviderFactory implements c_2<LocationProviderImpl> {
    private final a_2<i.a.a.a.a_2> locationClientProvider;
    private final a_2<ClientInfoStore> locationRepositoryProvider;
    private final a_2<OrderOptionsStore> storageProvider;
    private final a_2<ApiRepository> driversApiProvider;
    private final a_2<PlaceResultMapper> placesMapperProvider;
    private final a_2<ZeroCoordinateLogger> preferencesProvider;
    private final a_2<DeviceHelper> permissionsProvider;
    private final a_2<ErrorLogger> errorLoggerProvider;

    public LocationProviderFactory(a_2<i.a.a.a.a_2> locationClientProvider,
                                   a_2<ClientInfoStore> locationRepositoryProvider,
                                   a_2<OrderOptionsStore> storageProvider,
                                   a_2<ApiRepository> driversApiProvider, a_2<PlaceResultMapper> placesMapperProvider,
                                   a_2<ZeroCoordinateLogger> preferencesProvider, a_2<DeviceHelper> permissionsProvider, a_2<ErrorLogger> errorLoggerProvider) {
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
        // The arguments follow the LocationProviderImpl constructor order. Note that
        // driversApiProvider supplies placesApi, preferencesProvider the ZeroCoordinateLogger, and
        // permissionsProvider the DeviceHelper. All eight types differ, so swapping two arguments
        // fails to compile.
        return new LocationProviderImpl(this.locationClientProvider.get(), this.locationRepositoryProvider.get(),
                this.storageProvider.get(), this.driversApiProvider.get(), this.placesMapperProvider.get(),
                this.preferencesProvider.get(), this.permissionsProvider.get(), this.errorLoggerProvider.get());
    }

    /**
     * Static entry point taking the same providers in the same order as the constructor. It adds
     * no checks or caching.
     */
    public static LocationProviderFactory create(a_2<i.a.a.a.a_2> locationClientProvider,
                                                 a_2<ClientInfoStore> locationRepositoryProvider, a_2<OrderOptionsStore> storageProvider,
                                                 a_2<ApiRepository> driversApiProvider, a_2<PlaceResultMapper> placesMapperProvider,
                                                 a_2<ZeroCoordinateLogger> preferencesProvider,
                                                 a_2<DeviceHelper> permissionsProvider,
                                                 a_2<ErrorLogger> errorLoggerProvider) {
        return new LocationProviderFactory(locationClientProvider, locationRepositoryProvider, storageProvider,
                driversApiProvider, placesMapperProvider, preferencesProvider, permissionsProvider, errorLoggerProvider);
    }
}
