/*
 * Dagger factory for CreditCardRepositoryImpl, built from a ClientInfoStore and an ApiRepository
 * that come from two providers.
 */
package com.zennomex.creditcards;

import com.zennomex.auth.ClientInfoStore;
import com.zennomex.data.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairFactory implements Factory<CreditCardRepositoryImpl> {
    private final Provider<ClientInfoStore> apiProvider;
    private final Provider<ApiRepository> networkProvider;

    public PairFactory(Provider<ClientInfoStore> apiProvider, Provider<ApiRepository> networkProvider) {
        this.apiProvider = apiProvider;
        this.networkProvider = networkProvider;
    }

    @Override
    public CreditCardRepositoryImpl get() {
        // Builds a new repository on each call. apiProvider supplies the ClientInfoStore and
        // networkProvider the ApiRepository, in that constructor order.
        return new CreditCardRepositoryImpl(this.apiProvider.get(), this.networkProvider.get());
    }

    public static PairFactory create(Provider<ClientInfoStore> apiProvider, Provider<ApiRepository> networkProvider) {
        return new PairFactory(apiProvider, networkProvider);
    }
}
