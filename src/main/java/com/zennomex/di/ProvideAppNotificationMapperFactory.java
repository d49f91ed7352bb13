/*
 * Supplies the AboutMapper that AppModule.provideAppNotificationMapper builds from an ErrorLogger.
 * get() gets the logger from its provider, then delegates to the static method, which adds the
 * null check.
 */
package com.zennomex.di;

import com.zennomex.mapping.AboutMapper;
import com.zennomex.errorlogging.ErrorLogger;

public final class ProvideAppNotificationMapperFactory implements dagger.internal.Factory<AboutMapper> {
  private final AppModule module;
  private final javax.inject.Provider<ErrorLogger> errorLoggerProvider;

  public ProvideAppNotificationMapperFactory(AppModule appModule, javax.inject.Provider<ErrorLogger> provider) {
    this.module = appModule;
    this.errorLoggerProvider = provider;
  }

  public static ProvideAppNotificationMapperFactory create(AppModule appModule, javax.inject.Provider<ErrorLogger> provider) {
    return new ProvideAppNotificationMapperFactory(appModule, provider);
  }

  /**
   * Throws NullPointerException instead of returning null when the module method returns null.
   */
  public static AboutMapper provideAppNotificationMapper(AppModule appModule, ErrorLogger errorLogger) {
    return dagger.internal.Preconditions
                             .checkNotNull(appModule.provideAppNotificationMapper(errorLogger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AboutMapper get() {
    // Nothing is cached here, so each call asks the module again.
    return provideAppNotificationMapper(this.module, this.errorLoggerProvider.get());
  }
}
