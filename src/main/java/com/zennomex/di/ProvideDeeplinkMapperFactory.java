/*
 * Builds a PromoCardMapper through AppModule.provideDeeplinkMapper from an ErrorLogger and a
 * DeeplinkParser. The constructor only stores the module and the two providers. Each get()
 * resolves both providers and then calls the static builder, which rejects a null result with
 * NullPointerException.
 */
package com.zennomex.di;

import com.zennomex.promocard.PromoCardMapper;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.util.DeeplinkParser;

public final class ProvideDeeplinkMapperFactory implements dagger.internal.Factory<PromoCardMapper> {
  private final AppModule module;
  private final javax.inject.Provider<ErrorLogger> errorLoggerProvider;
  /**
   * Set from the third constructor argument (provider2); because the generic types differ, passing
   * it in the ErrorLogger position would not compile.
   */
  private final javax.inject.Provider<DeeplinkParser> deeplinkParserProvider;

  public ProvideDeeplinkMapperFactory(AppModule appModule, javax.inject.Provider<ErrorLogger> provider, javax.inject.Provider<DeeplinkParser> provider2) {
    this.module = appModule;
    this.errorLoggerProvider = provider;
    this.deeplinkParserProvider = provider2;
  }

  public static ProvideDeeplinkMapperFactory create(AppModule appModule, javax.inject.Provider<ErrorLogger> provider, javax.inject.Provider<DeeplinkParser> provider2) {
    return new ProvideDeeplinkMapperFactory(appModule, provider, provider2);
  }

  /**
   * Lets callers that already hold both instances build the mapper without the providers.
   */
  public static PromoCardMapper provideDeeplinkMapper(AppModule appModule, ErrorLogger errorLogger, DeeplinkParser deeplinkParser) {
    return dagger.internal.Preconditions
                                 .checkNotNull(appModule.provideDeeplinkMapper(errorLogger, deeplinkParser), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PromoCardMapper get() {
    // Java evaluates arguments left to right, so the logger is obtained before the parser.
    return provideDeeplinkMapper(this.module, this.errorLoggerProvider.get(), this.deeplinkParserProvider.get());
  }
}
