package com.zennomex.driver.factory;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.mapping.DriverChatMapper;

import d.b.c_2;

import f.a.a_2;

/**
 * Each get() reads both providers at call time and builds a new DriverChatRepositoryImpl. Nothing
 * is cached here.
 */
public final class DriverRepositoryFactory implements c_2<DriverChatRepositoryImpl> {
    private final a_2<ApiRepository> driversApiProvider;
    private final a_2<DriverChatMapper> nearestDriversProviderField;

    public DriverRepositoryFactory(a_2<ApiRepository> driversApiProvider, a_2<DriverChatMapper> nearestDriversProviderField) {
        this.driversApiProvider = driversApiProvider;
        this.nearestDriversProviderField = nearestDriversProviderField;
    }

    @Override
    public DriverChatRepositoryImpl get() {
        return new DriverChatRepositoryImpl(this.driversApiProvider.get(), this.nearestDriversProviderField.get());
    }

    public static DriverRepositoryFactory create(a_2<ApiRepository> driversApiProvider, a_2<DriverChatMapper> nearestDriversProviderField) {
        return new DriverRepositoryFactory(driversApiProvider, nearestDriversProviderField);
    }
}
