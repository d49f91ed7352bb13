/*
 * Holds two tables indexed by PplType ordinal that turn an enum constant into a small case number
 * for switch statements. Both tables hold the same values: TERMINAL is 1, MALL 2, COMMON 3 and
 * UNKNOWN 4.
 */
package com.zennomex.presentation.main.map.presenter.mapping;

import com.zennomex.api.entities.ppl.PplType;

/* Ordinal lookup tables for switches over PplType. */
public final class PplTypeSwitchMap {
    /**
     * The table is sized from PplType.values(), so any constant not set below keeps the default 0,
     * which matches no numbered case.
     */
    public static final int[] $SwitchMap$com$zennomex$api$entities$ppl$PplType = new int[PplType.values().length];
    public static final int[] $SwitchMap$com$zennomex$api$entities$ppl$PplType$;

    static {
        $SwitchMap$com$zennomex$api$entities$ppl$PplType[PplType.TERMINAL.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$ppl$PplType[PplType.MALL.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$ppl$PplType[PplType.COMMON.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$ppl$PplType[PplType.UNKNOWN.ordinal()] = 4;
        $SwitchMap$com$zennomex$api$entities$ppl$PplType$ = new int[PplType.values().length];
        $SwitchMap$com$zennomex$api$entities$ppl$PplType$[PplType.TERMINAL.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$ppl$PplType$[PplType.MALL.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$ppl$PplType$[PplType.COMMON.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$ppl$PplType$[PplType.UNKNOWN.ordinal()] = 4;
    }
}
