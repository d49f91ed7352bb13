package com.zennomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import i.a.a.a.b_2;

/**
 * Takes no dependencies. Each get() returns module.defaultProviderConfiguration(), which must not
 * be null or NullPointerException is thrown.
 */
public final class HttpLoggerFactory implements Factory<b_2> {
    private final LocationModule module;

    public HttpLoggerFactory(LocationModule module) {
        this.module = module;
    }

    public static HttpLoggerFactory create(LocationModule module) {
        return new HttpLoggerFactory(module);
    }

    public static b_2 proxyProvideHttpLogger(LocationModule module) {
        return Preconditions.checkNotNull(module.defaultProviderConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public b_2 get() {
        return proxyProvideHttpLogger(this.module);
    }
}
