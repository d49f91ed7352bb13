/*
 * Sets the BonusCouponPresenter as the presenter field of a LoadingCouponFragment, with no null
 * check on either argument.
 */
package com.zennomex.presentation.coupon.details.di;

import com.zennomex.presentation.coupon.bonus.BonusCouponPresenter;

public final class CouponDetailsFragmentInjector {
  public static void setDetailsView(LoadingCouponFragment loadingCouponFragment, BonusCouponPresenter bonusCouponPresenter) {
    loadingCouponFragment.presenter = bonusCouponPresenter;
  }
}
