/*
 * Dagger factory that creates a new StorageRepository around the SupportChatRepository from its
 * provider on every get() call.
 */
package com.zennomex.di.storage;

import com.zennomex.supportchat.SupportChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageFactory implements Factory<StorageRepository> {
  private final Provider<SupportChatRepository> provider;

  public StorageFactory(Provider<SupportChatRepository> provider) {
    this.provider = provider;
  }

  public static StorageFactory create(Provider<SupportChatRepository> provider) {
    return new StorageFactory(provider);
  }

  @Override
  public StorageRepository get() {
    // The provider is resolved on each call, not when the factory is built.
    return new StorageRepository(provider.get());
  }
}
