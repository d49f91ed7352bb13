package com.zennomex.di;

/**
 * Supplies the ReasonsMapper built by AppModule.provideReasonsMapper(). Nothing is cached here, so
 * every get() asks the module again.
 */
public final class ProvideEmptyMapperFactory implements dagger.internal.Factory<com.zennomex.mapping.ReasonsMapper> {
  private final AppModule module;

  public ProvideEmptyMapperFactory(AppModule appModule) {
    this.module = appModule;
  }

  public static ProvideEmptyMapperFactory create(AppModule appModule) {
    return new ProvideEmptyMapperFactory(appModule);
  }

  public static com.zennomex.mapping.ReasonsMapper provideEmptyMapper(AppModule appModule) {
    return dagger.internal.Preconditions.checkNotNull(appModule.provideReasonsMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public com.zennomex.mapping.ReasonsMapper get() {
    return provideEmptyMapper(this.module);
  }
}
