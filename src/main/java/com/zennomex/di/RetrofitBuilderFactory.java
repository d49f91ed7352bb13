/*
 * Supplies a Retrofit.Builder by passing four values to NetworkModule.provideRetrofitBuilder: an
 * OkHttpClient, a CallAdapter.Factory, a Converter.Factory and an EnumStringConverterFactory.
 * get() pulls each value from its own provider on every call, then hands them to the static
 * provideRetrofitBuilder. That method returns the module's builder and rejects null.
 */
package com.zennomex.di;

import com.zennomex.converter.base.EnumStringConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The field declaration order differs from the constructor order. Only the constructor order and
 * the argument order in get() matter; the two providers whose types are both converter factories
 * must not be swapped.
 */
public final class RetrofitBuilderFactory implements Factory<Retrofit.Builder> {
    private final Provider<CallAdapter.Factory> callAdapterProvider;
    private final Provider<Converter.Factory> converterFactoryProvider;
    private final Provider<EnumStringConverterFactory> converterProvider;
    private final Provider<OkHttpClient> clientProvider;
    private final NetworkModule module;

    /**
     * Only stores the references; none of the providers is called until get().
     */
    public RetrofitBuilderFactory(NetworkModule networkModule, Provider<OkHttpClient> clientProvider, Provider<CallAdapter.Factory> callAdapterProvider, Provider<Converter.Factory> converterFactoryProvider, Provider<EnumStringConverterFactory> converterProvider) {
        this.module = networkModule;
        this.clientProvider = clientProvider;
        this.callAdapterProvider = callAdapterProvider;
        this.converterFactoryProvider = converterFactoryProvider;
        this.converterProvider = converterProvider;
    }

    public static RetrofitBuilderFactory create(NetworkModule networkModule, Provider<OkHttpClient> clientProvider, Provider<CallAdapter.Factory> callAdapterProvider, Provider<Converter.Factory> converterFactoryProvider, Provider<EnumStringConverterFactory> converterProvider) {
        return new RetrofitBuilderFactory(networkModule, clientProvider, callAdapterProvider, converterFactoryProvider, converterProvider);
    }

    /**
     * Static path for callers that already hold all four values. The module decides how the
     * builder is set up from them.
     */
    public static Retrofit.Builder provideRetrofitBuilder(NetworkModule networkModule, OkHttpClient okHttpClient, CallAdapter.Factory factory, Converter.Factory factory2, EnumStringConverterFactory enumStringConverterFactory) {
        Retrofit.Builder provideRetrofitBuilder = networkModule.provideRetrofitBuilder(okHttpClient, factory, factory2, enumStringConverterFactory);
        // A null builder from the module throws NullPointerException with this message.
        Preconditions.checkNotNull(provideRetrofitBuilder, "Cannot return null from a non-@Nullable @Provides method");
        return provideRetrofitBuilder;
    }

    @Override // javax.inject.Provider
    public Retrofit.Builder get() {
        // Providers are queried left to right: client, call adapter factory, Converter.Factory,
        // then EnumStringConverterFactory. If an earlier one throws, the later ones are skipped
        // and the module is never called.
        return provideRetrofitBuilder(this.module, this.clientProvider.get(), this.callAdapterProvider.get(), this.converterFactoryProvider.get(), this.converterProvider.get());
    }
}
