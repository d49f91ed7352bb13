/*
 * Sets a TrackingOrderDetailsFragment's presenter field, typed TrackingOrderDetailsPresenter, and
 * its resourceUtils field by plain assignment without validation. The two setters can be called in
 * either order, and each call replaces the earlier value.
 */
package com.zennomex.presentation.trackingorderdetails.view;

import com.zennomex.presentation.trackingorderdetails.presenter.TrackingOrderDetailsPresenter;
import com.zennomex.util.ResourceProvider;

public final class TrackingOrderDetailsSheetMembersInjector {
  public static void setPresenter(TrackingOrderDetailsFragment instance,
      TrackingOrderDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setResources(TrackingOrderDetailsFragment instance,
      ResourceProvider resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
