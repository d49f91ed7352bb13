/*
 * Builds a new AppNotifier on every get() call from the Context, DeviceHelper and ResourceProvider
 * its three providers return at that moment, so no instance is cached between calls. create() only
 * forwards to the constructor, and the providers stay fixed for the factory's lifetime.
 */
package com.zennomex.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositeProviderFactory implements Factory<AppNotifier> {
    private final Provider<Context> contextProvider;
    private final Provider<DeviceHelper> deviceHelperProvider;
    private final Provider<ResourceProvider> resourceProviderProvider;

    public CompositeProviderFactory(Provider<Context> provider, Provider<DeviceHelper> provider2, Provider<ResourceProvider> provider3) {
        this.contextProvider = provider;
        this.deviceHelperProvider = provider2;
        this.resourceProviderProvider = provider3;
    }

    public static CompositeProviderFactory create(Provider<Context> provider, Provider<DeviceHelper> provider2, Provider<ResourceProvider> provider3) {
        return new CompositeProviderFactory(provider, provider2, provider3);
    }

    @Override
    public AppNotifier get() {
        return new AppNotifier(this.contextProvider.get(), this.deviceHelperProvider.get(), this.resourceProviderProvider.get());
    }
}
