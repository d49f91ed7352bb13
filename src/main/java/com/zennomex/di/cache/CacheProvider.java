/*
 * Supplies DriverChatRepositoryImpl instances through Dagger, built from one DriverChatRepository
 * dependency that is held as a provider and resolved only on demand.
 */
package com.zennomex.di.cache;

import com.zennomex.driver.factory.DriverChatRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheProvider implements Factory<DriverChatRepositoryImpl> {
  private final Provider<DriverChatRepository> sessionProvider;

  public CacheProvider(Provider<DriverChatRepository> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static CacheProvider create(Provider<DriverChatRepository> sessionProvider) {
    return new CacheProvider(sessionProvider);
  }

  @Override
  public DriverChatRepositoryImpl get() {
    // Each call resolves the provider again and returns a new object; nothing is cached here.
    return new DriverChatRepositoryImpl(sessionProvider.get());
  }
}
