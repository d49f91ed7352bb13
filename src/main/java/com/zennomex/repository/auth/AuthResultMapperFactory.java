package com.zennomex.repository.auth;

import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.util.ResourceProvider;

import d.b.c_2;

import f.a.a_2;

/**
 * Each get() builds a new mapper from the error logger and resource provider supplied at call
 * time.
 */
public final class AuthResultMapperFactory implements c_2<AuthResultMapper> {
  private final a_2<ErrorLogger> errorLoggerProvider;

  private final a_2<ResourceProvider> resourceProvider;

  public AuthResultMapperFactory(a_2<ErrorLogger> errorLoggerProvider,
      a_2<ResourceProvider> resourceProvider) {
    this.errorLoggerProvider = errorLoggerProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public AuthResultMapper get() {
    return new AuthResultMapper(errorLoggerProvider.get(), resourceProvider.get());  }

  public static AuthResultMapperFactory create(a_2<ErrorLogger> errorLoggerProvider,
      a_2<ResourceProvider> resourceProvider) {
    return new AuthResultMapperFactory(errorLoggerProvider, resourceProvider);
  }
}
