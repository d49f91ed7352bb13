/*
 * Creates a DonationRepository from the API repository and a DonationMapper. Both providers are
 * read on each get call, so each call builds a new repository object.
 */
package com.zennomex.repository.donation;

import com.zennomex.donation.DonationRepository;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.mapping.DonationMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DonationRepositoryFactory implements Factory<DonationRepository> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<DonationMapper> donationMapperProvider;

  public DonationRepositoryFactory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<DonationMapper> donationMapperProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.donationMapperProvider = donationMapperProvider;
  }

  @Override
  public DonationRepository get() {
    // Arguments follow the DonationRepository constructor order: API first, then mapper.
    return new DonationRepository(apiRepositoryProvider.get(), donationMapperProvider.get());  }

  public static DonationRepositoryFactory create(Provider<ApiRepository> apiRepositoryProvider,
      Provider<DonationMapper> donationMapperProvider) {
    return new DonationRepositoryFactory(apiRepositoryProvider, donationMapperProvider);
  }
}
