package com.zennomex.di.settings;

import com.zennomex.donation.DonationDataSource;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds a new DonationInteractorImpl on every get(), using the DonationDataSource resolved at
 * that moment.
 */
public final class SettingsFactory implements c_2<DonationInteractorImpl> {
  private final a_2<DonationDataSource> provider;

  public SettingsFactory(a_2<DonationDataSource> provider) {
    this.provider = provider;
  }

  public static SettingsFactory create(a_2<DonationDataSource> provider) {
    return new SettingsFactory(provider);
  }

  @Override
  public DonationInteractorImpl get() {
    return new DonationInteractorImpl(provider.get());
  }
}
