/*
 * Assigns four dependencies straight into CouponsListFragment fields, one setter per field, so the
 * calls can come in any order and a repeated call simply replaces the earlier value.
 */
package com.zennomex.presentation.coupon.couponslist.view;

import com.zennomex.presentation.coupon.CouponViewStyler;
import com.zennomex.presentation.coupon.couponslist.presenter.CouponsListPresenter;
import com.zennomex.util.ResourceProvider;
import com.squareup.picasso.Picasso;

public final class CouponsListFragmentInjector {
  /**
   * Stores the CouponViewStyler in couponHelper; setTracker likewise stores the ResourceProvider
   * in resourceUtils.
   */
  public static void setRouter(CouponsListFragment couponsListFragment, CouponViewStyler couponViewStyler) {
    couponsListFragment.couponHelper = couponViewStyler;
  }

  public static void setImageLoader(CouponsListFragment couponsListFragment, Picasso picasso) {
    couponsListFragment.picasso = picasso;
  }

  public static void setPresenter(CouponsListFragment couponsListFragment, CouponsListPresenter couponsListPresenter) {
    couponsListFragment.presenter = couponsListPresenter;
  }

  public static void setTracker(CouponsListFragment couponsListFragment, ResourceProvider resourceUtils) {
    couponsListFragment.resourceUtils = resourceUtils;
  }
}
