/*
 * Injects a TrackingOrderDetailsFragment2 with a TrackingOrderDetailsPricingPresenter and a
 * ResourceProvider by assigning its presenter and resourceUtils fields directly. The two setters
 * are independent, and a later call overwrites an earlier one.
 */
package com.zennomex.presentation.trackingorderdetails.view;

import com.zennomex.presentation.trackingorderdetails.presenter.TrackingOrderDetailsPricingPresenter;
import com.zennomex.util.ResourceProvider;

public final class TrackingOrderDetailsFragmentMembersInjector {
  public static void setPresenter(TrackingOrderDetailsFragment2 instance,
      TrackingOrderDetailsPricingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setResources(TrackingOrderDetailsFragment2 instance,
      ResourceProvider resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
