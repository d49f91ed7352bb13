/*
 * Supplies the PriceDropMapper that AppModule.providePriceDropMapper builds from an ErrorLogger.
 * get() gets the logger from its provider, then the static method calls the module and null-checks
 * the result.
 */
package com.zennomex.di;

import com.zennomex.mapping.PriceDropMapper;
import com.zennomex.errorlogging.ErrorLogger;

public final class ProvidePriceDropMapperFactory implements dagger.internal.Factory<PriceDropMapper> {
  private final AppModule module;
  private final javax.inject.Provider<ErrorLogger> errorLoggerProvider;

  public ProvidePriceDropMapperFactory(AppModule appModule, javax.inject.Provider<ErrorLogger> provider) {
    this.module = appModule;
    this.errorLoggerProvider = provider;
  }

  public static ProvidePriceDropMapperFactory create(AppModule appModule, javax.inject.Provider<ErrorLogger> provider) {
    return new ProvidePriceDropMapperFactory(appModule, provider);
  }

  /**
   * Throws NullPointerException when the module returns null.
   */
  public static PriceDropMapper providePriceDropMapper(AppModule appModule, ErrorLogger errorLogger) {
    return dagger.internal.Preconditions
                                 .checkNotNull(appModule.providePriceDropMapper(errorLogger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PriceDropMapper get() {
    // The logger provider is called anew on each get().
    return providePriceDropMapper(this.module, this.errorLoggerProvider.get());
  }
}
