/*
 * Dagger factory that builds a NetworkAboutRepository from an ApiRepository and an AboutMapper.
 * Each get() call takes a value from both providers and constructs a new repository, and create is
 * a static shortcut for the constructor.
 */
package com.zennomex.about;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.mapping.AboutMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsFactory implements Factory<NetworkAboutRepository> {
    private final Provider<ApiRepository> apiProvider;
    private final Provider<AboutMapper> mapperProvider;

    public SettingsFactory(Provider<ApiRepository> apiProvider, Provider<AboutMapper> mapperProvider) {
        this.apiProvider = apiProvider;
        this.mapperProvider = mapperProvider;
    }

    public static SettingsFactory create(Provider<ApiRepository> apiProvider, Provider<AboutMapper> mapperProvider) {
        return new SettingsFactory(apiProvider, mapperProvider);
    }

    @Override
    public NetworkAboutRepository get() {
        return new NetworkAboutRepository(this.apiProvider.get(), this.mapperProvider.get());
    }
}
