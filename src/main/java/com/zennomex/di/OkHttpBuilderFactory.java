/*
 * Produces the OkHttpClient.Builder that OkHttpClientFactory, ApiClientFactory and
 * ApiServiceFactory take by type. It passes a HeaderInterceptor, AuthHeaderInterceptor and
 * HttpLoggingInterceptor to NetworkModule.provideOkHttpClientBuilder. This class stores no
 * builder, so each get() asks all three providers and the module again.
 */
package com.zennomex.di;

import com.zennomex.data.network.AuthHeaderInterceptor;
import com.zennomex.data.network.HeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
    private final NetworkModule module;
    /**
     * requestProvider supplies the HeaderInterceptor and responseProvider the
     * AuthHeaderInterceptor, matched by type, not by field name.
     */
    private final Provider<HeaderInterceptor> requestProvider;
    private final Provider<AuthHeaderInterceptor> responseProvider;
    private final Provider<HttpLoggingInterceptor> loggingProvider;

    public OkHttpBuilderFactory(NetworkModule module, Provider<HeaderInterceptor> requestProvider, Provider<AuthHeaderInterceptor> responseProvider, Provider<HttpLoggingInterceptor> loggingProvider) {
        this.module = module;
        this.requestProvider = requestProvider;
        this.responseProvider = responseProvider;
        this.loggingProvider = loggingProvider;
    }

    public static OkHttpBuilderFactory create(NetworkModule module, Provider<HeaderInterceptor> requestProvider, Provider<AuthHeaderInterceptor> responseProvider, Provider<HttpLoggingInterceptor> loggingProvider) {
        return new OkHttpBuilderFactory(module, requestProvider, responseProvider, loggingProvider);
    }

    public static OkHttpClient.Builder proxyProvideOkHttpBuilder(NetworkModule module, HeaderInterceptor headerInterceptor, AuthHeaderInterceptor authHeaderInterceptor, HttpLoggingInterceptor loggingInterceptor) {
        // Arguments go in the module's order: header, auth header, then logging interceptor; a
        // null builder throws NullPointerException.
        return Preconditions.checkNotNull(module.provideOkHttpClientBuilder(headerInterceptor, authHeaderInterceptor, loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient.Builder get() {
        // Providers are asked in argument order, so a failure in the header interceptor provider
        // stops the other two from being asked.
        return proxyProvideOkHttpBuilder(this.module, this.requestProvider.get(), this.responseProvider.get(), this.loggingProvider.get());
    }
}
