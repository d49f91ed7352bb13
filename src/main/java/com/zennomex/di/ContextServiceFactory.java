/*
 * Produces a FeatureToggleProvider by passing a Context from its provider to
 * ContextModule2.provideLocationProvider. No instance is kept, so each get() calls the module
 * again.
 */
package com.zennomex.di;

import android.content.Context;

import com.zennomex.featuretoggle.FeatureToggleProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextServiceFactory implements Factory<FeatureToggleProvider> {
    private final ContextModule2 module;
    private final Provider<Context> contextProvider;

    public ContextServiceFactory(ContextModule2 module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ContextServiceFactory create(ContextModule2 module, Provider<Context> contextProvider) {
        return new ContextServiceFactory(module, contextProvider);
    }

    /**
     * Usable without a provider when a Context is already at hand; a null returned by
     * provideLocationProvider throws NullPointerException.
     */
    public static FeatureToggleProvider proxyProvideContextService(ContextModule2 module, Context context) {
        return Preconditions.checkNotNull(module.provideLocationProvider(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FeatureToggleProvider get() {
        return proxyProvideContextService(this.module, this.contextProvider.get());
    }
}
