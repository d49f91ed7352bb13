/*
 * Creates an AuthResultMapper from an error logger and a resource provider. Both are fetched from
 * their providers each time get is called; create only stores the providers.
 */
package com.zennomex.repository.auth;

import com.zennomex.auth.AuthResultMapper;

import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthResultMapperFactory implements Factory<AuthResultMapper> {
  private final Provider<ErrorLogger> errorLoggerProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public AuthResultMapperFactory(Provider<ErrorLogger> errorLoggerProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.errorLoggerProvider = errorLoggerProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public AuthResultMapper get() {
    // Arguments follow the AuthResultMapper constructor: error logger first, then resources.
    return new AuthResultMapper(errorLoggerProvider.get(), resourceProvider.get());  }

  public static AuthResultMapperFactory create(Provider<ErrorLogger> errorLoggerProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new AuthResultMapperFactory(errorLoggerProvider, resourceProvider);
  }
}
