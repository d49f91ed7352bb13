/*
 * Static setters that place a ResourceProvider, a CouponInfoContract presenter and a Picasso
 * instance into a CouponInfoFragment's fields. Each call overwrites its field, so if one is called
 * twice the last value stays.
 */
package com.zennomex.presentation.coupon.couponinfo.view;

import com.zennomex.presentation.coupon.status.di.CouponInfoContract;
import com.zennomex.util.ResourceProvider;
import com.squareup.picasso.Picasso;

public final class CouponInfoFragmentMembersInjector {
  public static void injectRouter(CouponInfoFragment instance, ResourceProvider resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void injectPresenter(CouponInfoFragment instance, CouponInfoContract presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(CouponInfoFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
