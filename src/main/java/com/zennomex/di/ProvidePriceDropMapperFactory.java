package com.zennomex.di;

import com.zennomex.mapping.PriceDropMapper;
import com.zennomex.errorlogging.ErrorLogger;

/**
 * Builds a PriceDropMapper through AppModule.providePriceDropMapper with the bound ErrorLogger.
 * ProvideNotificationHandlerFactory takes a PriceDropMapper provider as one of its inputs.
 */
public final class ProvidePriceDropMapperFactory implements d.b.Factory<PriceDropMapper> {
  private final AppModule module;
  private final f.a.Provider<ErrorLogger> errorLoggerProvider;

  public ProvidePriceDropMapperFactory(AppModule appModule, f.a.Provider<ErrorLogger> provider) {
    this.module = appModule;
    this.errorLoggerProvider = provider;
  }

  public static ProvidePriceDropMapperFactory create(AppModule appModule, f.a.Provider<ErrorLogger> provider) {
    return new ProvidePriceDropMapperFactory(appModule, provider);
  }

  public static PriceDropMapper providePriceDropMapper(AppModule appModule, ErrorLogger errorLogger) {
    return d.b.Preconditions
                                 .checkNotNull(appModule.providePriceDropMapper(errorLogger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PriceDropMapper get() {
    return providePriceDropMapper(this.module, this.errorLoggerProvider.get());
  }
}
