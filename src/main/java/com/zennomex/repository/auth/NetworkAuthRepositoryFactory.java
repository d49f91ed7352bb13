/*
 * Creates a NetworkAuthRepository from the API repository, an AuthResultMapper and a resource
 * provider. Nothing is resolved until get runs, and each get call reads all three providers again.
 */
package com.zennomex.repository.auth;

import com.zennomex.auth.AuthResultMapper;
import com.zennomex.auth.NetworkAuthRepository;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkAuthRepositoryFactory implements Factory<NetworkAuthRepository> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<AuthResultMapper> authResultMapperProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public NetworkAuthRepositoryFactory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<AuthResultMapper> authResultMapperProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.authResultMapperProvider = authResultMapperProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public NetworkAuthRepository get() {
    // Arguments follow the NetworkAuthRepository constructor order: API, result mapper, resources.
    return new NetworkAuthRepository(apiRepositoryProvider.get(), authResultMapperProvider.get(), resourceProvider.get());  }

  public static NetworkAuthRepositoryFactory create(
      Provider<ApiRepository> apiRepositoryProvider, Provider<AuthResultMapper> authResultMapperProvider,
      Provider<ResourceProvider> resourceProvider) {
    // create is the same as calling the constructor; it only stores the providers.
    return new NetworkAuthRepositoryFactory(apiRepositoryProvider, authResultMapperProvider, resourceProvider);
  }
}
