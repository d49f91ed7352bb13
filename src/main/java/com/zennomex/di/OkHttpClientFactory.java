/*
 * Turns an OkHttpClient.Builder into an OkHttpClient through NetworkModule.provideOkHttpClient. A
 * builder is requested again from its provider on each get().
 */
package com.zennomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<OkHttpClient.Builder> builderProvider;

    public OkHttpClientFactory(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    public static OkHttpClientFactory create(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
        return new OkHttpClientFactory(module, builderProvider);
    }

    /**
     * Static form for a builder already in hand; Preconditions.checkNotNull throws
     * NullPointerException if the module returns null.
     */
    public static OkHttpClient proxyProvideOkHttpClient(NetworkModule module, OkHttpClient.Builder builder) {
        return Preconditions.checkNotNull(module.provideOkHttpClient(builder), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        return proxyProvideOkHttpClient(this.module, this.builderProvider.get());
    }
}
