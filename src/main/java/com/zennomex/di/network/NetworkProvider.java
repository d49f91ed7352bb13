package com.zennomex.di.network;

import com.zennomex.data.network.ApiRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkProvider implements Factory<PayServiceGatewayImpl> {
  private final Provider<ApiRepository> apiClientProvider;

  public NetworkProvider(Provider<ApiRepository> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }
  public static NetworkProvider create(Provider<ApiRepository> apiClientProvider) {
    return new NetworkProvider(apiClientProvider);
  }
  @Override
  public PayServiceGatewayImpl get() {
    // Every call wraps the current ApiRepository from the provider in a new PayServiceGatewayImpl; no instance
    // is reused.
    return new PayServiceGatewayImpl(apiClientProvider.get());
  }
}
