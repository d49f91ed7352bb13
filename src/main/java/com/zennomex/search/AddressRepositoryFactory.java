/*
 * Dagger factory that produces AddressRepositoryImpl from location, client-info, mapper and API
 * providers. The cache field holds the AddressMapper provider and config holds the ClientInfoStore
 * provider, and get() passes all four in the constructor's order. Each get() builds a new
 * repository, and when the ClientInfoStore reports location enabled, that constructor at once
 * starts a favorites preload on the IO scheduler.
 */
package com.zennomex.search;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.auth.ClientInfoStore;
import com.zennomex.location.provider.LocationProvider;
import com.zennomex.mapping.AddressMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressRepositoryFactory implements Factory<AddressRepositoryImpl> {
    private final Provider<AddressMapper> cache;
    private final Provider<ApiRepository> api;
    private final Provider<ClientInfoStore> config;
    private final Provider<LocationProvider> locationProvider;

    public AddressRepositoryFactory(Provider<LocationProvider> locationProvider, Provider<ClientInfoStore> config, Provider<AddressMapper> cache, Provider<ApiRepository> api) {
        this.locationProvider = locationProvider;
        this.config = config;
        this.cache = cache;
        this.api = api;
    }

    public static AddressRepositoryFactory create(Provider<LocationProvider> locationProvider, Provider<ClientInfoStore> config, Provider<AddressMapper> cache, Provider<ApiRepository> api) {
        return new AddressRepositoryFactory(locationProvider, config, cache, api);
    }

    @Override
    public AddressRepositoryImpl get() {
        return new AddressRepositoryImpl(this.locationProvider.get(), this.config.get(), this.cache.get(), this.api.get());
    }
}
