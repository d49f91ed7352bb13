/*
 * Supplies the OrderPriceDetailMapper returned by AppModule.provideProfileMapper for a given
 * ErrorLogger. get() gets the logger from its provider and delegates to the static
 * provideProfileMapper, which null-checks the result.
 */
package com.zennomex.di;

import com.zennomex.mapping.OrderPriceDetailMapper;
import com.zennomex.errorlogging.ErrorLogger;

public final class ProvideProfileMapperFactory implements dagger.internal.Factory<OrderPriceDetailMapper> {
  private final AppModule module;
  private final javax.inject.Provider<ErrorLogger> errorLoggerProvider;

  public ProvideProfileMapperFactory(AppModule appModule, javax.inject.Provider<ErrorLogger> provider) {
    this.module = appModule;
    this.errorLoggerProvider = provider;
  }

  public static ProvideProfileMapperFactory create(AppModule appModule, javax.inject.Provider<ErrorLogger> provider) {
    return new ProvideProfileMapperFactory(appModule, provider);
  }

  /**
   * Usable without a factory instance; a null from provideProfileMapper throws
   * NullPointerException with the given message.
   */
  public static OrderPriceDetailMapper provideProfileMapper(AppModule appModule, ErrorLogger errorLogger) {
    return dagger.internal.Preconditions
                                        .checkNotNull(appModule.provideProfileMapper(errorLogger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrderPriceDetailMapper get() {
    // Each call asks the provider and the module again.
    return provideProfileMapper(this.module, this.errorLoggerProvider.get());
  }
}
