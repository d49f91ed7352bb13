/*
 * Keeps a table indexed by PaymentType ordinal that numbers nine constants from 1 to 9 in the
 * order listed, CASH 1, BONUS 2, CREDIT_CARD 3, CORPORATION 4 and so on up to NONE 8 and UNKNOWN
 * 9. Sizing it by values().length puts every ordinal in range, and any constant not listed keeps
 * the int default 0.
 */
package com.zennomex.util;

import com.zennomex.api.entities.PaymentType;

public final class PaymentTypeSwitchMap {
    public static final int[] $SwitchMap$com$zennomex$api$entities$PaymentType = new int[PaymentType.values().length];

    static {
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.CASH.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.BONUS.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.CREDIT_CARD.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.CORPORATION.ordinal()] = 4;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.GOOGLE_PAY.ordinal()] = 5;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.APPLE_PAY.ordinal()] = 6;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.MTS_MONEY.ordinal()] = 7;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.NONE.ordinal()] = 8;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.UNKNOWN.ordinal()] = 9;
    }
}
