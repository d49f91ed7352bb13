/*
 * Supplies the ReferralInfoMapper that AppModule.provideResourceMapper builds from a
 * ResourceProvider. The ResourceProvider comes from resourceProviderProvider on every get(), and
 * the static method null-checks what the module returns.
 */
package com.zennomex.di;

import com.zennomex.mapping.ReferralInfoMapper;
import com.zennomex.util.ResourceProvider;

public final class ProvideResourceMapperFactory implements dagger.internal.Factory<ReferralInfoMapper> {
  private final AppModule module;
  /**
   * Provider of the ResourceProvider binding, passed in as the second constructor argument.
   */
  private final javax.inject.Provider<ResourceProvider> resourceProviderProvider;

  public ProvideResourceMapperFactory(AppModule appModule, javax.inject.Provider<ResourceProvider> provider) {
    this.module = appModule;
    this.resourceProviderProvider = provider;
  }

  public static ProvideResourceMapperFactory create(AppModule appModule, javax.inject.Provider<ResourceProvider> provider) {
    return new ProvideResourceMapperFactory(appModule, provider);
  }

  /**
   * Throws NullPointerException if provideResourceMapper returns null.
   */
  public static ReferralInfoMapper provideResourceMapper(AppModule appModule, ResourceProvider resourceProvider) {
    return dagger.internal.Preconditions
                                    .checkNotNull(appModule.provideResourceMapper(resourceProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ReferralInfoMapper get() {
    // No result is stored between calls.
    return provideResourceMapper(this.module, this.resourceProviderProvider.get());
  }
}
