/*
 * Turns a Logger into a DriverInfoLogger for injection. get() gets the Logger from clientProvider
 * and hands it, with the held LoggingModule2, to the static provideLogger, which fails on a null
 * result.
 */
package com.zennomex.di;

import com.zennomex.errorreporting.Logger;
import com.zennomex.logger.DriverInfoLogger;

/**
 * Builds a DriverInfoLogger through LoggingModule2.provideDriverInfoLogger, feeding it the Logger
 * bound to clientProvider.
 */
public final class ProvideLoggerFactory implements dagger.internal.Factory<DriverInfoLogger> {
  private final LoggingModule2 module;
  private final javax.inject.Provider<Logger> clientProvider;

  public ProvideLoggerFactory(LoggingModule2 loggingModule2, javax.inject.Provider<Logger> provider) {
    this.module = loggingModule2;
    this.clientProvider = provider;
  }

  public static ProvideLoggerFactory create(LoggingModule2 loggingModule2,
      javax.inject.Provider<Logger> provider) {
    return new ProvideLoggerFactory(loggingModule2, provider);
  }

  /**
   * Static, so callers that hold a module and a Logger can skip the factory; a null from the
   * module throws NullPointerException.
   */
  public static DriverInfoLogger provideLogger(LoggingModule2 loggingModule2, Logger logger) {
    return dagger.internal.Preconditions.checkNotNull(loggingModule2.provideDriverInfoLogger(logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DriverInfoLogger get() {
    // No result is kept, so each call resolves the Logger and asks the module again.
    return provideLogger(this.module, this.clientProvider.get());
  }
}
