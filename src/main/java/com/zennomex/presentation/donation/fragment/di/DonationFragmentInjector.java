package com.zennomex.presentation.donation.fragment.di;

import com.zennomex.presentation.donation.presenter.DonationPresenter;
import com.zennomex.util.ResourceProvider;
import com.squareup.picasso.Picasso;

/**
 * Writes the image loader, presenter and resourceProvider into DonationFragment; each setter touches
 * only one field, so their order does not matter.
 */
public final class DonationFragmentInjector {
  public static void setImageLoader(DonationFragment donationFragment, Picasso picasso) {
    donationFragment.picasso = picasso;
  }

  public static void setPresenter(DonationFragment donationFragment, DonationPresenter donationPresenter) {
    donationFragment.presenter = donationPresenter;
  }

  public static void setTracker(DonationFragment donationFragment, ResourceProvider resourceUtils) {
    donationFragment.resourceProvider = resourceUtils;
  }
}
