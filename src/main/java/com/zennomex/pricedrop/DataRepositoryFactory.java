/*
 * Dagger factory that builds a PriceDropRepositoryImpl from an ApiRepository and a
 * PriceDropMapper. Both are held as providers and resolved only when get runs.
 */
package com.zennomex.pricedrop;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.mapping.PriceDropMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataRepositoryFactory implements Factory<PriceDropRepositoryImpl> {
    private final Provider<ApiRepository> apiProvider;
    private final Provider<PriceDropMapper> storeProvider;

    public DataRepositoryFactory(Provider<ApiRepository> apiProvider, Provider<PriceDropMapper> storeProvider) {
        this.apiProvider = apiProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public PriceDropRepositoryImpl get() {
        // Each call makes a new repository, passing the ApiRepository first and the mapper second
        // to match its constructor.
        return new PriceDropRepositoryImpl(this.apiProvider.get(), this.storeProvider.get());
    }

    public static DataRepositoryFactory create(Provider<ApiRepository> apiProvider, Provider<PriceDropMapper> storeProvider) {
        return new DataRepositoryFactory(apiProvider, storeProvider);
    }
}
