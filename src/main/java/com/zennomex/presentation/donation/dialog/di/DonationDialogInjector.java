/*
 * Puts a Picasso image loader and a FoundationPresenter into a FoundationInfoFragment's fields;
 * each setter touches one field, so their order is free.
 */
package com.zennomex.presentation.donation.dialog.di;

import com.zennomex.presentation.donation.presenter2.FoundationPresenter;
import com.squareup.picasso.Picasso;

public final class DonationDialogInjector {
  public static void setImageLoader(FoundationInfoFragment foundationInfoFragment, Picasso picasso) {
    foundationInfoFragment.picasso = picasso;
  }

  public static void setScreenPresenter(FoundationInfoFragment foundationInfoFragment, FoundationPresenter foundationPresenter) {
    foundationInfoFragment.presenter = foundationPresenter;
  }
}
