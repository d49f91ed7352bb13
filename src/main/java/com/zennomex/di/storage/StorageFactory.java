package com.zennomex.di.storage;

import com.zennomex.supportchat.SupportChatRepository;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds a new StorageRepository on every get(), using the SupportChatRepository the provider
 * returns at that moment.
 */
public final class StorageFactory implements c_2<StorageRepository> {
  private final a_2<SupportChatRepository> provider;

  public StorageFactory(a_2<SupportChatRepository> provider) {
    this.provider = provider;
  }

  public static StorageFactory create(a_2<SupportChatRepository> provider) {
    return new StorageFactory(provider);
  }

  @Override
  public StorageRepository get() {
    return new StorageRepository(provider.get());
  }
}
