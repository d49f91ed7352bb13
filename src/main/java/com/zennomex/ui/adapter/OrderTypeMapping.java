package com.zennomex.ui.adapter;

import com.zennomex.entity.OrderType;

// Ordinal lookup table for switches over OrderType
public final class OrderTypeMapping {

    /**
     * Sized from values(), so it always has one slot per constant.
     */
    public static final int[] $SwitchMap$com$zennomex$entity$OrderType = new int[OrderType.values().length];

    static {
        // Labels 1 to 5 are used as switch case numbers; unlisted constants keep 0 and match no
        // case.
        $SwitchMap$com$zennomex$entity$OrderType[OrderType.ASAP_R.ordinal()] = 1;
        $SwitchMap$com$zennomex$entity$OrderType[OrderType.ASAP_A_THIS.ordinal()] = 2;
        $SwitchMap$com$zennomex$entity$OrderType[OrderType.RC.ordinal()] = 3;
        $SwitchMap$com$zennomex$entity$OrderType[OrderType.OW.ordinal()] = 4;
        $SwitchMap$com$zennomex$entity$OrderType[OrderType.LATER_R.ordinal()] = 5;
    }
}
