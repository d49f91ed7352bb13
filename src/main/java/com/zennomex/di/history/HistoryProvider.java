package com.zennomex.di.history;

import com.zennomex.data.network.ApiRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HistoryProvider implements Factory<SessionSourceImpl> {
  private final Provider<ApiRepository> apiClientProvider;

  public HistoryProvider(Provider<ApiRepository> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  public static HistoryProvider create(Provider<ApiRepository> apiClientProvider) {
    return new HistoryProvider(apiClientProvider);
  }
  @Override
  public SessionSourceImpl get() {
    // Builds a fresh SessionSourceImpl on every call from the provider's ApiRepository; this class
    // keeps no instance of its own.
    return new SessionSourceImpl(apiClientProvider.get());
  }
}
