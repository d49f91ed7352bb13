package com.zennomex.di.settings2;

import com.zennomex.factories.FeedbackRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsProvider implements Factory<FeedbackRepositoryImpl> {
  private final Provider<FeedbackRepository> settingsStoreProvider;

  public SettingsProvider(Provider<FeedbackRepository> settingsStoreProvider) {
    this.settingsStoreProvider = settingsStoreProvider;
  }

  public static SettingsProvider create(Provider<FeedbackRepository> settingsStoreProvider) {
    return new SettingsProvider(settingsStoreProvider);
  }

  @Override
  public FeedbackRepositoryImpl get() {
    // A new FeedbackRepositoryImpl is built on every call, wrapping whatever FeedbackRepository the
    // provider returns at that moment.
    return new FeedbackRepositoryImpl(settingsStoreProvider.get());
  }
}
