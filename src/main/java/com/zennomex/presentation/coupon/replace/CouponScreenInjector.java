/*
 * Injects a CouponViewStyler, a ReplaceCouponPresenter and a ResourceProvider into
 * ReplaceCouponFragment fields, one field per setter, so call order has no effect on the result.
 */
package com.zennomex.presentation.coupon.replace;

import com.zennomex.presentation.coupon.CouponViewStyler;
import com.zennomex.presentation.coupon.chain.di.ReplaceCouponPresenter;
import com.zennomex.util.ResourceProvider;

public final class CouponScreenInjector {
  public static void setRouter(ReplaceCouponFragment replaceCouponFragment, CouponViewStyler couponViewStyler) {
    replaceCouponFragment.couponHelper = couponViewStyler;
  }

  public static void setChainView(ReplaceCouponFragment replaceCouponFragment, ReplaceCouponPresenter replaceCouponPresenter) {
    replaceCouponFragment.presenter = replaceCouponPresenter;
  }

  /**
   * The value lands in resourceUtils; passing null clears whatever was stored there before.
   */
  public static void setTracker(ReplaceCouponFragment replaceCouponFragment, ResourceProvider resourceUtils) {
    replaceCouponFragment.resourceUtils = resourceUtils;
  }
}
