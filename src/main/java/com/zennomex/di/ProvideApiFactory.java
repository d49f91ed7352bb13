/*
 * Dagger factory for ZennomexApi: get() takes a Retrofit from its provider and passes it, with the
 * held NetworkModule, to the static provideApi, which rejects a null result.
 */
package com.zennomex.di;

import com.zennomex.data.network.ZennomexApi;

import retrofit2.Retrofit;

/**
 * Creates the ZennomexApi through NetworkModule.provideApi from the bound Retrofit. Any Retrofit
 * configuration therefore comes from the Retrofit binding, not from this factory.
 */
public final class ProvideApiFactory implements dagger.internal.Factory<ZennomexApi> {
  private final NetworkModule module;
  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public ProvideApiFactory(NetworkModule networkModule, javax.inject.Provider<Retrofit> provider) {
    this.module = networkModule;
    this.retrofitProvider = provider;
  }

  public static ProvideApiFactory create(NetworkModule networkModule, javax.inject.Provider<Retrofit> provider) {
    return new ProvideApiFactory(networkModule, provider);
  }

  /**
   * Can be called without a factory instance; throws NullPointerException with the given message
   * when provideZennomexApi returns null.
   */
  public static ZennomexApi provideApi(NetworkModule networkModule, Retrofit retrofit) {
    return dagger.internal.Preconditions
                              .checkNotNull(networkModule.provideZennomexApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ZennomexApi get() {
    // Calls retrofitProvider.get() on every call, so whether the Retrofit is shared depends on
    // that provider's scope.
    return provideApi(this.module, this.retrofitProvider.get());
  }
}
