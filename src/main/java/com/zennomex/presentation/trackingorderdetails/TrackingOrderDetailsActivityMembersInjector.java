/*
 * Stores a FeatureToggleProvider in a TrackingOrderDetailsActivity's featureToggle field by plain
 * assignment, overwriting any earlier value.
 */
package com.zennomex.presentation.trackingorderdetails;

import com.zennomex.featuretoggle.FeatureToggleProvider;

public final class TrackingOrderDetailsActivityMembersInjector {
  public static void setErrorHandler(TrackingOrderDetailsActivity instance,
      FeatureToggleProvider featureToggle) {
    instance.featureToggle = featureToggle;
  }
}
