package com.zennomex.repository.supportchat;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.mapping.SupportChatMapper;

import d.b.c_2;

import f.a.a_2;

/**
 * Each get() creates a new repository from the API and mapper instances the providers supply at
 * that time.
 */
public final class SupportChatRepositoryImplFactory implements c_2<SupportChatRepositoryImpl> {
  private final a_2<ApiRepository> apiRepositoryProvider;

  private final a_2<SupportChatMapper> supportChatMapperProvider;

  public SupportChatRepositoryImplFactory(a_2<ApiRepository> apiRepositoryProvider,
      a_2<SupportChatMapper> supportChatMapperProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.supportChatMapperProvider = supportChatMapperProvider;
  }

  @Override
  public SupportChatRepositoryImpl get() {
    // The arguments must stay in the order the repository constructor expects.
    return new SupportChatRepositoryImpl(apiRepositoryProvider.get(), supportChatMapperProvider.get());  }

  public static SupportChatRepositoryImplFactory create(
      a_2<ApiRepository> apiRepositoryProvider, a_2<SupportChatMapper> supportChatMapperProvider) {
    return new SupportChatRepositoryImplFactory(apiRepositoryProvider, supportChatMapperProvider);
  }
}
