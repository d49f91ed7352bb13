/*
 * Maps each IconType constant, by its ordinal, to a fixed int label from 1 to 13, in order from
 * STAR, LIGHTNING and PRICE through to SEARCH. The static block fills the table once, when the
 * class initializes.
 */
package com.zennomex.converter;

import com.zennomex.api.entities.IconType;

public final class IconTypeMap {
    /**
     * Sized to the full IconType count, so indexing with any constant's ordinal stays in range.
     * Any constant not assigned below reads as 0.
     */
    public static final int[] $SwitchMap$com$zennomex$api$entities$IconType = new int[IconType.values().length];

    static {
        $SwitchMap$com$zennomex$api$entities$IconType[IconType.STAR.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$IconType[IconType.LIGHTNING.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$IconType[IconType.PRICE.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$IconType[IconType.MAGIC.ordinal()] = 4;
        $SwitchMap$com$zennomex$api$entities$IconType[IconType.BONUSES.ordinal()] = 5;
        $SwitchMap$com$zennomex$api$entities$IconType[IconType.PEOPLE.ordinal()] = 6;
        $SwitchMap$com$zennomex$api$entities$IconType[IconType.LUGGAGE.ordinal()] = 7;
        $SwitchMap$com$zennomex$api$entities$IconType[IconType.EXPERIENCE.ordinal()] = 8;
        $SwitchMap$com$zennomex$api$entities$IconType[IconType.SEAT.ordinal()] = 9;
        $SwitchMap$com$zennomex$api$entities$IconType[IconType.SAFE.ordinal()] = 10;
        $SwitchMap$com$zennomex$api$entities$IconType[IconType.WAIT.ordinal()] = 11;
        $SwitchMap$com$zennomex$api$entities$IconType[IconType.FINISH.ordinal()] = 12;
        $SwitchMap$com$zennomex$api$entities$IconType[IconType.SEARCH.ordinal()] = 13;
    }
}
