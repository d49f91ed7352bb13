/*
 * Dagger factory that builds a new DonationInteractorImpl from the DonationDataSource provider
 * each time get() is called.
 */
package com.zennomex.di.settings;

import com.zennomex.donation.DonationDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsFactory implements Factory<DonationInteractorImpl> {
  private final Provider<DonationDataSource> provider;

  public SettingsFactory(Provider<DonationDataSource> provider) {
    this.provider = provider;
  }

  public static SettingsFactory create(Provider<DonationDataSource> provider) {
    return new SettingsFactory(provider);
  }

  @Override
  public DonationInteractorImpl get() {
    // The data source is fetched from the provider on each call, not at construction.
    return new DonationInteractorImpl(provider.get());
  }
}
