/*
 * Numbers the DonationChain constants for switches: MAIN_CHAIN is case 1 and ORDER_FINISHED_CHAIN
 * case 2, written once during class initialisation; unlisted constants stay 0.
 */
package com.zennomex.presentation.donation.presenter;

import com.zennomex.presentation.donation.DonationChain;

// Ordinal lookup table used by switches over DonationChain.
public final class DonationChainSwitchMap {
  public static final int[] $SwitchMap$com$zennomex$presentation$donation$DonationChain = new int[DonationChain.values().length];

  static {
    $SwitchMap$com$zennomex$presentation$donation$DonationChain[DonationChain.MAIN_CHAIN.ordinal()] = 1;
    $SwitchMap$com$zennomex$presentation$donation$DonationChain[DonationChain.ORDER_FINISHED_CHAIN.ordinal()] = 2;
  }
}
