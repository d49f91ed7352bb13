/*
 * Hands Retrofit the CallAdapter.Factory returned by NetworkModule.provideRxCallAdapterFactory(),
 * checked for null. It takes no other dependencies, so get() just forwards the held module.
 */
package com.zennomex.di;

import retrofit2.CallAdapter;

public final class ProvideCallAdapterFactoryFactory implements dagger.internal.Factory<CallAdapter.Factory> {
  private final NetworkModule module;

  public ProvideCallAdapterFactoryFactory(NetworkModule networkModule) {
    this.module = networkModule;
  }

  public static ProvideCallAdapterFactoryFactory create(NetworkModule networkModule) {
    return new ProvideCallAdapterFactoryFactory(networkModule);
  }

  /**
   * A null from the module becomes a NullPointerException carrying the given message.
   */
  public static CallAdapter.Factory provideCallAdapterFactory(NetworkModule networkModule) {
    return dagger.internal.Preconditions
                          .checkNotNull(networkModule.provideRxCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CallAdapter.Factory get() {
    return provideCallAdapterFactory(this.module);
  }
}
