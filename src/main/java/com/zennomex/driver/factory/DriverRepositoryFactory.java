/*
 * Dagger factory that builds a DriverChatRepositoryImpl from an ApiRepository and a
 * DriverChatMapper, reading both providers on every get call.
 */
package com.zennomex.driver.factory;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.mapping.DriverChatMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DriverRepositoryFactory implements Factory<DriverChatRepositoryImpl> {
    private final Provider<ApiRepository> driversApiProvider;
    private final Provider<DriverChatMapper> nearestDriversProviderField;

    public DriverRepositoryFactory(Provider<ApiRepository> driversApiProvider, Provider<DriverChatMapper> nearestDriversProviderField) {
        this.driversApiProvider = driversApiProvider;
        this.nearestDriversProviderField = nearestDriversProviderField;
    }

    @Override
    public DriverChatRepositoryImpl get() {
        // Each call creates a new repository; whether the two dependencies are shared depends on
        // how their providers are scoped.
        return new DriverChatRepositoryImpl(this.driversApiProvider.get(), this.nearestDriversProviderField.get());
    }

    public static DriverRepositoryFactory create(Provider<ApiRepository> driversApiProvider, Provider<DriverChatMapper> nearestDriversProviderField) {
        return new DriverRepositoryFactory(driversApiProvider, nearestDriversProviderField);
    }
}
