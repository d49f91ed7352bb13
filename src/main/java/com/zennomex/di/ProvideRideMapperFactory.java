/*
 * Supplies the ProlongateMapper returned by AppModule.provideRideMapper for an ErrorLogger. get()
 * gets the logger from its provider, then calls the static provideRideMapper, which turns a null
 * result into a NullPointerException.
 */
package com.zennomex.di;

import com.zennomex.mapping.ProlongateMapper;
import com.zennomex.errorlogging.ErrorLogger;

public final class ProvideRideMapperFactory implements dagger.internal.Factory<ProlongateMapper> {
  private final AppModule module;
  private final javax.inject.Provider<ErrorLogger> errorLoggerProvider;

  public ProvideRideMapperFactory(AppModule appModule, javax.inject.Provider<ErrorLogger> provider) {
    this.module = appModule;
    this.errorLoggerProvider = provider;
  }

  public static ProvideRideMapperFactory create(AppModule appModule, javax.inject.Provider<ErrorLogger> provider) {
    return new ProvideRideMapperFactory(appModule, provider);
  }

  /**
   * Static, so a caller holding the module and a logger can build the mapper directly.
   */
  public static ProlongateMapper provideRideMapper(AppModule appModule, ErrorLogger errorLogger) {
    return dagger.internal.Preconditions
                                  .checkNotNull(appModule.provideRideMapper(errorLogger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProlongateMapper get() {
    // Nothing is cached between calls.
    return provideRideMapper(this.module, this.errorLoggerProvider.get());
  }
}
