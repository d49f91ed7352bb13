/*
 * Holds five lookup tables indexed by enum ordinal: one for CardInfo.CardType and four for
 * PaymentType, each giving case numbers from 1 up to a different subset of constants in its own
 * order. Every table is sized by values().length, so any ordinal is in range, and constants a
 * table does not list keep the int default 0.
 */
package com.zennomex.util;

import com.zennomex.api.entities.CardInfo;
import com.zennomex.api.entities.PaymentType;

public final class SwitchMapHolder {
    /**
     * VISA, MASTER_CARD, MAESTRO and MIR map to 1 through 4.
     */
    public static final int[] $SwitchMap$com$zennomex$api$entities$CardInfo$CardType = new int[CardInfo.CardType.values().length];
    public static final int[] $SwitchMap$com$zennomex$api$entities$PaymentType;
    public static final int[] $SwitchMap$com$zennomex$api$entities$PaymentType$;
    public static final int[] $SwitchMap$com$zennomex$api$entities$PaymentType$$;
    public static final int[] $SwitchMap$com$zennomex$api$entities$PaymentType$$$;

    static {
        $SwitchMap$com$zennomex$api$entities$CardInfo$CardType[CardInfo.CardType.VISA.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$CardInfo$CardType[CardInfo.CardType.MASTER_CARD.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$CardInfo$CardType[CardInfo.CardType.MAESTRO.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$CardInfo$CardType[CardInfo.CardType.MIR.ordinal()] = 4;
        // The four PaymentType tables are blank finals, so this block must assign each exactly
        // once before filling it. This first one numbers seven constants, CASH 1 and BONUS 2
        // through CREDIT_CARD 7, and leaves the others at 0, UNKNOWN among them.
        $SwitchMap$com$zennomex$api$entities$PaymentType = new int[PaymentType.values().length];
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.CASH.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.BONUS.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.MTS_MONEY.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.CORPORATION.ordinal()] = 4;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.GOOGLE_PAY.ordinal()] = 5;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.NONE.ordinal()] = 6;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.CREDIT_CARD.ordinal()] = 7;
        // Numbers seven constants with CREDIT_CARD at 3 and CORPORATION at 4; NONE and UNKNOWN
        // stay 0.
        $SwitchMap$com$zennomex$api$entities$PaymentType$ = new int[PaymentType.values().length];
        $SwitchMap$com$zennomex$api$entities$PaymentType$[PaymentType.CASH.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$PaymentType$[PaymentType.BONUS.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$PaymentType$[PaymentType.CREDIT_CARD.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$PaymentType$[PaymentType.CORPORATION.ordinal()] = 4;
        $SwitchMap$com$zennomex$api$entities$PaymentType$[PaymentType.GOOGLE_PAY.ordinal()] = 5;
        $SwitchMap$com$zennomex$api$entities$PaymentType$[PaymentType.APPLE_PAY.ordinal()] = 6;
        $SwitchMap$com$zennomex$api$entities$PaymentType$[PaymentType.MTS_MONEY.ordinal()] = 7;
        // Only CORPORATION (1) and CREDIT_CARD (2) are numbered here; every other payment type
        // reads 0.
        $SwitchMap$com$zennomex$api$entities$PaymentType$$ = new int[PaymentType.values().length];
        $SwitchMap$com$zennomex$api$entities$PaymentType$$[PaymentType.CORPORATION.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$PaymentType$$[PaymentType.CREDIT_CARD.ordinal()] = 2;
        // Numbers five constants, CASH 1, BONUS 2, CREDIT_CARD 3, CORPORATION 4 and one more at 5;
        // NONE, UNKNOWN and the rest stay 0.
        $SwitchMap$com$zennomex$api$entities$PaymentType$$$ = new int[PaymentType.values().length];
        $SwitchMap$com$zennomex$api$entities$PaymentType$$$[PaymentType.CASH.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$PaymentType$$$[PaymentType.BONUS.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$PaymentType$$$[PaymentType.CREDIT_CARD.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$PaymentType$$$[PaymentType.CORPORATION.ordinal()] = 4;
        $SwitchMap$com$zennomex$api$entities$PaymentType$$$[PaymentType.GOOGLE_PAY.ordinal()] = 5;
    }
}
