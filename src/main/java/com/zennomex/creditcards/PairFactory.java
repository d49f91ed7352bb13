package com.zennomex.creditcards;

import com.zennomex.auth.ClientInfoStore;
import com.zennomex.data.network.ApiRepository;

import d.b.c_2;

import f.a.a_2;

/**
 * Each get() builds a separate CreditCardRepositoryImpl, passing ClientInfoStore first and
 * ApiRepository second. Nothing is fetched from the fields until get().
 */
public final class PairFactory implements c_2<CreditCardRepositoryImpl> {
    private final a_2<ClientInfoStore> apiProvider;
    private final a_2<ApiRepository> networkProvider;

    public PairFactory(a_2<ClientInfoStore> apiProvider, a_2<ApiRepository> networkProvider) {
        this.apiProvider = apiProvider;
        this.networkProvider = networkProvider;
    }

    @Override
    public CreditCardRepositoryImpl get() {
        return new CreditCardRepositoryImpl(this.apiProvider.get(), this.networkProvider.get());
    }

    public static PairFactory create(a_2<ClientInfoStore> apiProvider, a_2<ApiRepository> networkProvider) {
        return new PairFactory(apiProvider, networkProvider);
    }
}
