/*
 * Maps each listed CouponStatus ordinal to a case number, from ACTIVE as 1 through UNKNOWN as 4.
 * The table is sized from values().length and filled once when the class is initialized, and
 * constants not listed read as 0.
 */
package com.zennomex.presentation.coupon;

import com.zennomex.api.entities.CouponStatus;

/**
 * Lookup table mapping {@link CouponStatus} ordinals to "switch" case labels.
 */
public final class CouponStatusSwitchMap {
  public static final int[] $SwitchMap$com$zennomex$api$entities$CouponStatus = new int[CouponStatus.values().length];

  static {
    $SwitchMap$com$zennomex$api$entities$CouponStatus[CouponStatus.ACTIVE.ordinal()] = 1;
    $SwitchMap$com$zennomex$api$entities$CouponStatus[CouponStatus.INACTIVE.ordinal()] = 2;
    $SwitchMap$com$zennomex$api$entities$CouponStatus[CouponStatus.EXPIRED.ordinal()] = 3;
    $SwitchMap$com$zennomex$api$entities$CouponStatus[CouponStatus.UNKNOWN.ordinal()] = 4;
  }
}
