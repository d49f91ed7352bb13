/*
 * Supplies the ReactiveLocationProviderConfiguration from LocationModule, keeping only the module
 * between calls.
 */
package com.zennomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import pl.charmas.android.reactivelocation2.ReactiveLocationProviderConfiguration;

/**
 * Takes no dependencies. Each get() returns module.provideProviderConfiguration(), which must not
 * be null or NullPointerException is thrown.
 */
public final class HttpLoggerFactory implements Factory<ReactiveLocationProviderConfiguration> {
    private final LocationModule module;

    public HttpLoggerFactory(LocationModule module) {
        this.module = module;
    }

    public static HttpLoggerFactory create(LocationModule module) {
        return new HttpLoggerFactory(module);
    }

    /**
     * Static form for code holding a LocationModule; it calls the module directly, with no
     * provider involved.
     */
    public static ReactiveLocationProviderConfiguration proxyProvideHttpLogger(LocationModule module) {
        return Preconditions.checkNotNull(module.provideProviderConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ReactiveLocationProviderConfiguration get() {
        return proxyProvideHttpLogger(this.module);
    }
}
