/*
 * Hands a presenter and a ResourceProvider to an AddCouponFragment by assigning its fields
 * directly; the two setters are independent and may run in either order.
 */
package com.zennomex.presentation.coupon.addcoupon.di;

import com.zennomex.presentation.coupon.addcoupon.presenter.AddCouponPresenter;
import com.zennomex.util.ResourceProvider;

public final class AddCouponFragmentInjector {
  public static void setPresenter(AddCouponFragment addCouponFragment, AddCouponPresenter addCouponPresenter) {
    addCouponFragment.presenter = addCouponPresenter;
  }

  public static void setTracker(AddCouponFragment addCouponFragment, ResourceProvider resourceUtils) {
    addCouponFragment.resourceUtils = resourceUtils;
  }
}
