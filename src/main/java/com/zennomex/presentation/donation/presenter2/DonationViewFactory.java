/*
 * Supplies FoundationPresenterImpl instances that need no dependencies; getInstance() always
 * returns the one shared factory, yet each get() constructs a new presenter.
 */
package com.zennomex.presentation.donation.presenter2;

import dagger.internal.Factory;

public final class DonationViewFactory implements Factory<FoundationPresenterImpl> {
  private static final DonationViewFactory instance = new DonationViewFactory();

  public static DonationViewFactory getInstance() {
    return instance;
  }

  @Override
  public FoundationPresenterImpl get() {
    return new FoundationPresenterImpl();
  }
}
