package com.zennomex.repository.donation;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.mapping.DonationMapper;

import d.b.c_2;

import f.a.a_2;

/**
 * Each get() creates a new repository from the API and mapper the providers currently supply.
 */
public final class DonationRepositoryFactory implements c_2<DonationRepository> {
  private final a_2<ApiRepository> apiRepositoryProvider;

  private final a_2<DonationMapper> donationMapperProvider;

  public DonationRepositoryFactory(a_2<ApiRepository> apiRepositoryProvider,
      a_2<DonationMapper> donationMapperProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.donationMapperProvider = donationMapperProvider;
  }

  @Override
  public DonationRepository get() {
    return new DonationRepository(apiRepositoryProvider.get(), donationMapperProvider.get());  }

  public static DonationRepositoryFactory create(a_2<ApiRepository> apiRepositoryProvider,
      a_2<DonationMapper> donationMapperProvider) {
    return new DonationRepositoryFactory(apiRepositoryProvider, donationMapperProvider);
  }
}
