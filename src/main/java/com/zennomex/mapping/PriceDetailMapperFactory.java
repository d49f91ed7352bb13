/*
 * Dagger factory that builds an OrderMapper from a single ResourceProvider.
 */
package com.zennomex.mapping;

import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PriceDetailMapperFactory implements Factory<OrderMapper> {
    private final Provider<ResourceProvider> provider;

    public PriceDetailMapperFactory(Provider<ResourceProvider> provider) {
        this.provider = provider;
    }

    public static PriceDetailMapperFactory create(Provider<ResourceProvider> provider) {
        return new PriceDetailMapperFactory(provider);
    }

    @Override
    public OrderMapper get() {
        // Creates a new OrderMapper on every call and takes the ResourceProvider from the stored
        // provider each time.
        return new OrderMapper(this.provider.get());
    }
}
