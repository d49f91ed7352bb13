/*
 * Injects a TariffDetailsFragment by direct field assignment: ColorParser into colorUtils, Picasso
 * into picasso, TariffDetailsPresenter into presenter and ResourceProvider into resourceUtils. No
 * setter validates its argument, so the fragment holds exactly the reference the caller passed,
 * null included.
 */
package com.zennomex.presentation.tariffdetails.view;

import com.zennomex.di.order.TariffDetailsPresenter;
import com.zennomex.util.ColorParser;
import com.zennomex.util.ResourceProvider;
import com.squareup.picasso.Picasso;

public final class TariffDetailsFragmentMembersInjector {
  public static void setCoordinator(TariffDetailsFragment instance,
      ColorParser colorUtils) {
    instance.colorUtils = colorUtils;
  }

  public static void setPicasso(TariffDetailsFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void setImageLoader(TariffDetailsFragment instance,
      TariffDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setResources(TariffDetailsFragment instance,
      ResourceProvider resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
