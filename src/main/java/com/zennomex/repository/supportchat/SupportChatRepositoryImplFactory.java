/*
 * Creates a SupportChatRepositoryImpl from the API repository and a SupportChatMapper. Both
 * providers are read on each get call, and create only stores them.
 */
package com.zennomex.repository.supportchat;

import com.zennomex.supportchat.SupportChatRepositoryImpl;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.mapping.SupportChatMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupportChatRepositoryImplFactory implements Factory<SupportChatRepositoryImpl> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<SupportChatMapper> supportChatMapperProvider;

  public SupportChatRepositoryImplFactory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<SupportChatMapper> supportChatMapperProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.supportChatMapperProvider = supportChatMapperProvider;
  }

  @Override
  public SupportChatRepositoryImpl get() {
    // Arguments follow the SupportChatRepositoryImpl constructor order: API first, then mapper.
    return new SupportChatRepositoryImpl(apiRepositoryProvider.get(), supportChatMapperProvider.get());  }

  public static SupportChatRepositoryImplFactory create(
      Provider<ApiRepository> apiRepositoryProvider, Provider<SupportChatMapper> supportChatMapperProvider) {
    return new SupportChatRepositoryImplFactory(apiRepositoryProvider, supportChatMapperProvider);
  }
}
