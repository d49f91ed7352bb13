package com.zennomex.di.rating;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RatingProvider implements Factory<RatingInteractor> {
  private final Provider<OrderCache> ratingStoreProvider;

  public RatingProvider(Provider<OrderCache> ratingStoreProvider) {
    this.ratingStoreProvider = ratingStoreProvider;
  }
  public static RatingProvider create(Provider<OrderCache> ratingStoreProvider) {
    return new RatingProvider(ratingStoreProvider);
  }
  @Override
  public RatingInteractor get() {
    // Returns a new RatingInteractor per call, built on the OrderCache the provider returns;
    // nothing is stored here.
    return new RatingInteractor(ratingStoreProvider.get());
  }
}
