/*
 * Maps each PaymentType constant, by its ordinal, to an int label from 1 to 7. The labels run in
 * the order CASH, BONUS, CREDIT_CARD, CORPORATION and then the three remaining constants listed
 * below.
 */
package com.zennomex.converter;

import com.zennomex.api.entities.PaymentType;

public final class PaymentTypeMap {
    /**
     * Indexed by ordinal: for example, PaymentType.CREDIT_CARD.ordinal() reads 3. Constants
     * without an entry read 0.
     */
    public static final int[] $SwitchMap$com$zennomex$api$entities$PaymentType = new int[PaymentType.values().length];

    static {
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.CASH.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.BONUS.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.CREDIT_CARD.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.CORPORATION.ordinal()] = 4;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.GOOGLE_PAY.ordinal()] = 5;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.APPLE_PAY.ordinal()] = 6;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.MTS_MONEY.ordinal()] = 7;
    }
}
