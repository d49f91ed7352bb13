/*
 * Maps each PaymentType ordinal to a switch branch number: CREDIT_CARD to 1 and CORPORATION to 2.
 */
package com.zennomex.creditcards;

import com.zennomex.api.entities.PaymentType;

/**
 * Таблица соответствия ordinal типа оплаты и номера ветки switch.
 */
public final class PaymentTypeSwitchMap {
    /**
     * The table is sized by PaymentType.values(), so every ordinal is a valid index. Constants not
     * set below keep the int default of 0.
     */
    public static final int[] $SwitchMap$com$zennomex$api$entities$PaymentType = new int[PaymentType.values().length];

    static {
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.CREDIT_CARD.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.CORPORATION.ordinal()] = 2;
    }
}
