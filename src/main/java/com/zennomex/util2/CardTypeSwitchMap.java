/*
 * Turns CardInfo.CardType ordinals into the case numbers 1 to 4, so code can switch on a card type
 * through this int table.
 */
package com.zennomex.util2;

import com.zennomex.api.entities.CardInfo;

public final class CardTypeSwitchMap {

    /**
     * Indexed by ordinal(); a constant not set in the static block reads as 0.
     */
    public static final int[] $SwitchMap$com$zennomex$api$entities$CardInfo$CardType = new int[CardInfo.CardType.values().length];

    static {
        $SwitchMap$com$zennomex$api$entities$CardInfo$CardType[CardInfo.CardType.VISA.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$CardInfo$CardType[CardInfo.CardType.MASTER_CARD.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$CardInfo$CardType[CardInfo.CardType.MAESTRO.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$CardInfo$CardType[CardInfo.CardType.MIR.ordinal()] = 4;
    }
}
