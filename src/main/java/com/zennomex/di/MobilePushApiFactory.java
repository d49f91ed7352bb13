/*
 * Supplies a MobilePushApi by passing a Retrofit.Builder to NetworkModule.provideMobilePushApi.
 * get() takes the builder from its provider on each call, and a null result is rejected.
 */
package com.zennomex.di;

import com.zennomex.data.network.MobilePushApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MobilePushApiFactory implements Factory<MobilePushApi> {
    private final NetworkModule module;
    /**
     * Supplies the Retrofit.Builder the module turns into the API. It is queried only inside
     * get().
     */
    private final Provider<Retrofit.Builder> retrofitBuilderProvider;

    public MobilePushApiFactory(NetworkModule networkModule, Provider<Retrofit.Builder> retrofitBuilderProvider) {
        this.module = networkModule;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    public static MobilePushApiFactory create(NetworkModule networkModule, Provider<Retrofit.Builder> retrofitBuilderProvider) {
        return new MobilePushApiFactory(networkModule, retrofitBuilderProvider);
    }

    /**
     * Callable without a factory when a Retrofit.Builder is already at hand. What the module does
     * with the builder is up to NetworkModule.
     */
    public static MobilePushApi provideMobilePushApi(NetworkModule networkModule, Retrofit.Builder builder) {
        MobilePushApi provideMobilePushApi = networkModule.provideMobilePushApi(builder);
        // A null return from the module becomes a NullPointerException with this message.
        Preconditions.checkNotNull(provideMobilePushApi, "Cannot return null from a non-@Nullable @Provides method");
        return provideMobilePushApi;
    }

    @Override // javax.inject.Provider
    public MobilePushApi get() {
        // Every call asks the provider for a builder and calls the module again, because nothing
        // is cached here.
        return provideMobilePushApi(this.module, this.retrofitBuilderProvider.get());
    }
}
