/*
 * Gives each CouponDiscountType constant a case number: FIXED is 1, PERCENT 2 and UNKNOWN 3,
 * written by the static block before any code can read the table.
 */
package com.zennomex.presentation.coupon.status.di;

import com.zennomex.api.entities.CouponDiscountType;

// Ordinal lookup table used by switches over CouponDiscountType.
public final class CouponDiscountTypeSwitchMap {
  /**
   * Sized by values().length, so there is one slot for every constant.
   */
  public static final int[] $SwitchMap$com$zennomex$api$entities$CouponDiscountType = new int[CouponDiscountType.values().length];

  static {
    $SwitchMap$com$zennomex$api$entities$CouponDiscountType[CouponDiscountType.FIXED.ordinal()] = 1;
    $SwitchMap$com$zennomex$api$entities$CouponDiscountType[CouponDiscountType.PERCENT.ordinal()] = 2;
    $SwitchMap$com$zennomex$api$entities$CouponDiscountType[CouponDiscountType.UNKNOWN.ordinal()] = 3;
  }
}
