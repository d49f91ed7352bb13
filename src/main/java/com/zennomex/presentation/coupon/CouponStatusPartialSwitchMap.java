/*
 * Maps CouponStatus ordinals to case numbers: ACTIVE is 1, INACTIVE is 2 and EXPIRED is 3. Any
 * other constant, such as UNKNOWN, reads as 0, while CouponStatusSwitchMap also gives UNKNOWN the
 * value 4.
 */
package com.zennomex.presentation.coupon;

import com.zennomex.api.entities.CouponStatus;

/**
 * Lookup table mapping {@link CouponStatus} ordinals to "switch" case labels.
 */
public final class CouponStatusPartialSwitchMap {
  public static final int[] $SwitchMap$com$zennomex$api$entities$CouponStatus = new int[CouponStatus.values().length];

  static {
    $SwitchMap$com$zennomex$api$entities$CouponStatus[CouponStatus.ACTIVE.ordinal()] = 1;
    $SwitchMap$com$zennomex$api$entities$CouponStatus[CouponStatus.INACTIVE.ordinal()] = 2;
    $SwitchMap$com$zennomex$api$entities$CouponStatus[CouponStatus.EXPIRED.ordinal()] = 3;
  }
}
