package com.zennomex.mapping;

import com.zennomex.util.ResourceProvider;

import d.b.c_2;

import f.a.a_2;

/**
 * get() builds a new OrderMapper on every call, passing the current result of provider.get().
 */
public final class PriceDetailMapperFactory implements c_2<OrderMapper> {
    private final a_2<ResourceProvider> provider;

    public PriceDetailMapperFactory(a_2<ResourceProvider> provider) {
        this.provider = provider;
    }

    public static PriceDetailMapperFactory create(a_2<ResourceProvider> provider) {
        return new PriceDetailMapperFactory(provider);
    }

    @Override
    public OrderMapper get() {
        return new OrderMapper(this.provider.get());
    }
}
