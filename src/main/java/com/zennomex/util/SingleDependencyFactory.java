/*
 * Builds a new PaymentInfoFactory on every get() from the ResourceProvider its single provider
 * returns at that moment; create() only forwards to the constructor, and nothing is cached between
 * calls.
 */
package com.zennomex.util;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleDependencyFactory implements Factory<PaymentInfoFactory> {
    private final Provider<ResourceProvider> resourceProviderProvider;

    public SingleDependencyFactory(Provider<ResourceProvider> provider) {
        this.resourceProviderProvider = provider;
    }

    public static SingleDependencyFactory create(Provider<ResourceProvider> provider) {
        return new SingleDependencyFactory(provider);
    }

    @Override
    public PaymentInfoFactory get() {
        return new PaymentInfoFactory(this.resourceProviderProvider.get());
    }
}
