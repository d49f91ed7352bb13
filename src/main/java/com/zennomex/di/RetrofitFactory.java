/*
 * Turns a Retrofit.Builder from its provider into a Retrofit instance through
 * NetworkModule.provideZennomexRetrofit, asking for a new builder on each get().
 */
package com.zennomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;
    private final Provider<Retrofit.Builder> builderProvider;

    public RetrofitFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    public static RetrofitFactory create(NetworkModule module, Provider<Retrofit.Builder> builderProvider) {
        return new RetrofitFactory(module, builderProvider);
    }

    /**
     * Static form for a builder in hand; a null Retrofit from the module throws
     * NullPointerException.
     */
    public static Retrofit proxyProvideRetrofit(NetworkModule module, Retrofit.Builder builder) {
        return Preconditions.checkNotNull(module.provideZennomexRetrofit(builder), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Retrofit get() {
        return proxyProvideRetrofit(this.module, this.builderProvider.get());
    }
}
