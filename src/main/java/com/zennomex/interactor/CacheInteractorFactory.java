/*
 * Dagger factory that builds an OrderCacheStore around a SearchCache pulled from its single
 * provider.
 */
package com.zennomex.interactor;

import com.zennomex.preferences.SearchCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheInteractorFactory implements Factory<OrderCacheStore> {
    private final Provider<SearchCache> cacheProvider;

    public CacheInteractorFactory(Provider<SearchCache> cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    @Override
    public OrderCacheStore get() {
        // Each call creates a new store and requests a SearchCache anew from the provider.
        return new OrderCacheStore(this.cacheProvider.get());
    }

    public static CacheInteractorFactory create(Provider<SearchCache> cacheProvider) {
        return new CacheInteractorFactory(cacheProvider);
    }
}
