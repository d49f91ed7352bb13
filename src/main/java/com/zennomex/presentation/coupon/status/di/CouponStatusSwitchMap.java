/*
 * Holds two case-number tables: CouponStatus ACTIVE, INACTIVE, EXPIRED and UNKNOWN map to 1
 * through 4, and CouponChain MAIN_CHAIN and PROMO_CODE_DEEPLINK_CHAIN map to 1 and 2.
 */
package com.zennomex.presentation.coupon.status.di;

import com.zennomex.api.entities.CouponStatus;
import com.zennomex.presentation.coupon.CouponChain;

// Ordinal lookup tables used by switches over CouponStatus and CouponChain.
public final class CouponStatusSwitchMap {
  public static final int[] $SwitchMap$com$zennomex$api$entities$CouponStatus = new int[CouponStatus.values().length];
  /**
   * Declared blank final, so the static block must assign it exactly once, which it does just
   * before filling its two entries.
   */
  public static final int[] $SwitchMap$com$zennomex$presentation$coupon$CouponChain;

  static {
    $SwitchMap$com$zennomex$api$entities$CouponStatus[CouponStatus.ACTIVE.ordinal()] = 1;
    $SwitchMap$com$zennomex$api$entities$CouponStatus[CouponStatus.INACTIVE.ordinal()] = 2;
    $SwitchMap$com$zennomex$api$entities$CouponStatus[CouponStatus.EXPIRED.ordinal()] = 3;
    $SwitchMap$com$zennomex$api$entities$CouponStatus[CouponStatus.UNKNOWN.ordinal()] = 4;
    $SwitchMap$com$zennomex$presentation$coupon$CouponChain = new int[CouponChain.values().length];
    $SwitchMap$com$zennomex$presentation$coupon$CouponChain[CouponChain.MAIN_CHAIN.ordinal()] = 1;
    $SwitchMap$com$zennomex$presentation$coupon$CouponChain[CouponChain.PROMO_CODE_DEEPLINK_CHAIN.ordinal()] = 2;
  }
}
