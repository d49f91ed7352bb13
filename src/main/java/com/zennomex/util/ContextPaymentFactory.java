/*
 * Builds a new ResourceProvider on every get() from the Context, AppPrefs and DeviceHelper its
 * providers return at that moment, with nothing cached between calls.
 */
package com.zennomex.util;

import android.content.Context;

import com.zennomex.preferences.AppPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextPaymentFactory implements Factory<ResourceProvider> {
    private final Provider<AppPrefs> appPrefsProvider;
    private final Provider<Context> contextProvider;
    private final Provider<DeviceHelper> deviceHelperProvider;

    /**
     * Parameters arrive as context, prefs, device helper, the order in which get() passes their
     * values to ResourceProvider, even though the fields are declared in another order.
     */
    public ContextPaymentFactory(Provider<Context> provider, Provider<AppPrefs> provider2, Provider<DeviceHelper> provider3) {
        this.contextProvider = provider;
        this.appPrefsProvider = provider2;
        this.deviceHelperProvider = provider3;
    }

    public static ContextPaymentFactory create(Provider<Context> provider, Provider<AppPrefs> provider2, Provider<DeviceHelper> provider3) {
        return new ContextPaymentFactory(provider, provider2, provider3);
    }

    @Override
    public ResourceProvider get() {
        return new ResourceProvider(this.contextProvider.get(), this.appPrefsProvider.get(), this.deviceHelperProvider.get());
    }
}
