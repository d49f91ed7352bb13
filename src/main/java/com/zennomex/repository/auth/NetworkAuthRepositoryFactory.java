package com.zennomex.repository.auth;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.util.ResourceProvider;

import d.b.c_2;

import f.a.a_2;

/**
 * Each get() creates a new repository. Its AuthResultMapper comes from a separate provider, so it
 * can be shared or rebuilt independently of this factory.
 */
public final class NetworkAuthRepositoryFactory implements c_2<NetworkAuthRepository> {
  private final a_2<ApiRepository> apiRepositoryProvider;

  private final a_2<AuthResultMapper> authResultMapperProvider;

  private final a_2<ResourceProvider> resourceProvider;

  public NetworkAuthRepositoryFactory(a_2<ApiRepository> apiRepositoryProvider,
      a_2<AuthResultMapper> authResultMapperProvider,
      a_2<ResourceProvider> resourceProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.authResultMapperProvider = authResultMapperProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public NetworkAuthRepository get() {
    // The argument order must match the NetworkAuthRepository constructor: API first, mapper
    // second, resources last.
    return new NetworkAuthRepository(apiRepositoryProvider.get(), authResultMapperProvider.get(), resourceProvider.get());  }

  public static NetworkAuthRepositoryFactory create(
      a_2<ApiRepository> apiRepositoryProvider, a_2<AuthResultMapper> authResultMapperProvider,
      a_2<ResourceProvider> resourceProvider) {
    return new NetworkAuthRepositoryFactory(apiRepositoryProvider, authResultMapperProvider, resourceProvider);
  }
}
