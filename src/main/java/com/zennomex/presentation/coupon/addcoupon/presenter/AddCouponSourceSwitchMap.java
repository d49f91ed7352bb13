/*
 * Maps CouponChain ordinals to case numbers, with MAIN_CHAIN as 1 and PROMO_CODE_DEEPLINK_CHAIN as
 * 2, in a table sized to the enum; any other constant reads as the default 0.
 */
package com.zennomex.presentation.coupon.addcoupon.presenter;

import com.zennomex.presentation.coupon.CouponChain;

/**
 * Lookup table mapping {@link CouponChain} ordinals to "switch" case labels.
 */
public final class AddCouponSourceSwitchMap {
  public static final int[] $SwitchMap$com$zennomex$presentation$coupon$CouponChain = new int[CouponChain.values().length];

  static {
    $SwitchMap$com$zennomex$presentation$coupon$CouponChain[CouponChain.MAIN_CHAIN.ordinal()] = 1;
    $SwitchMap$com$zennomex$presentation$coupon$CouponChain[CouponChain.PROMO_CODE_DEEPLINK_CHAIN.ordinal()] = 2;
  }
}
