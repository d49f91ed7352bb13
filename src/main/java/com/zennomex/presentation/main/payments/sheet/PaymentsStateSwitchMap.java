/*
 * Maps PaymentsState ordinals to case numbers for switches: loading is 1, empty 2 and not empty 3.
 */
package com.zennomex.presentation.main.payments.sheet;

/* Ordinal lookup table for switches over PaymentsListState. */
public final class PaymentsStateSwitchMap {
    /**
     * The table is named after PaymentsListState, but it is sized and indexed by PaymentsState.
     * Any constant beyond the three set below stays 0.
     */
    public static final int[] $SwitchMap$com$zennomex$presentation$main$controller$payments$sheet$PaymentsListState = new int[PaymentsState.values().length];

    static {
        $SwitchMap$com$zennomex$presentation$main$controller$payments$sheet$PaymentsListState[PaymentsState.PAYMENTS_LIST_LOADING.ordinal()] = 1;
        $SwitchMap$com$zennomex$presentation$main$controller$payments$sheet$PaymentsListState[PaymentsState.PAYMENTS_LIST_EMPTY.ordinal()] = 2;
        $SwitchMap$com$zennomex$presentation$main$controller$payments$sheet$PaymentsListState[PaymentsState.PAYMENTS_LIST_NOT_EMPTY.ordinal()] = 3;
    }
}
