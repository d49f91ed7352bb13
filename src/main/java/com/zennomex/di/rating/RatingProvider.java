package com.zennomex.di.rating;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RatingProvider implements Factory<SearchRadiusSourceImpl> {
  private final Provider<OrderCache> ratingStoreProvider;

  public RatingProvider(Provider<OrderCache> ratingStoreProvider) {
    this.ratingStoreProvider = ratingStoreProvider;
  }
  public static RatingProvider create(Provider<OrderCache> ratingStoreProvider) {
    return new RatingProvider(ratingStoreProvider);
  }
  @Override
  public SearchRadiusSourceImpl get() {
    // Returns a new SearchRadiusSourceImpl per call, built on the OrderCache the provider returns;
    // nothing is stored here.
    return new SearchRadiusSourceImpl(ratingStoreProvider.get());
  }
}
