package com.zennomex.di.profile;

import com.zennomex.data.network.ApiRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileProvider implements Factory<PushConfirmationSourceImpl> {
  private final Provider<ApiRepository> apiClientProvider;

  public ProfileProvider(Provider<ApiRepository> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }
  public static ProfileProvider create(Provider<ApiRepository> apiClientProvider) {
    return new ProfileProvider(apiClientProvider);
  }
  @Override
  public PushConfirmationSourceImpl get() {
    // Each call builds a new PushConfirmationSourceImpl around the ApiRepository the provider returns at that
    // time.
    return new PushConfirmationSourceImpl(apiClientProvider.get());
  }
}
