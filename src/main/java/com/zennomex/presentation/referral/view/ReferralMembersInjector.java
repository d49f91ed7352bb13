/*
 * Injects a ReferralFragment's presenter and resourceUtils fields by direct assignment. The two
 * setters are independent, and each call replaces the value stored before it.
 */
package com.zennomex.presentation.referral.view;

import com.zennomex.presentation.referral.presenter.ReferralPresenter;
import com.zennomex.util.ResourceProvider;

public final class ReferralMembersInjector {
  public static void setPresenter(ReferralFragment instance, ReferralPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setAnalytics(ReferralFragment instance, ResourceProvider appUtils) {
    instance.resourceUtils = appUtils;
  }
}
