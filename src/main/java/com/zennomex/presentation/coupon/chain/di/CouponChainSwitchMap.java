/*
 * Maps CouponChain ordinals to fixed case numbers 1 and 2, filled once when the class initialises;
 * any constant not listed keeps the int default 0.
 */
package com.zennomex.presentation.coupon.chain.di;

import com.zennomex.presentation.coupon.CouponChain;

// Ordinal lookup table used by switches over CouponChain.
public final class CouponChainSwitchMap {
  public static final int[] $SwitchMap$com$zennomex$presentation$coupon$CouponChain = new int[CouponChain.values().length];

  static {
    $SwitchMap$com$zennomex$presentation$coupon$CouponChain[CouponChain.MAIN_CHAIN.ordinal()] = 1;
    $SwitchMap$com$zennomex$presentation$coupon$CouponChain[CouponChain.PROMO_CODE_DEEPLINK_CHAIN.ordinal()] = 2;
  }
}
