/*
 * Maps each listed OrderStatus ordinal to a case number from 1 to 5 for switch statements.
 */
package com.zennomex.ui.adapter;

import com.zennomex.entity.OrderStatus;

// Ordinal lookup table for switches over OrderType
public final class OrderTypeMapping {

    /**
     * Sized by the number of OrderStatus constants so every ordinal indexes safely; any status not
     * set below reads as 0, matching no case.
     */
    public static final int[] $SwitchMap$com$zennomex$entity$OrderType = new int[OrderStatus.values().length];

    static {
        $SwitchMap$com$zennomex$entity$OrderType[OrderStatus.ASAP_R.ordinal()] = 1;
        $SwitchMap$com$zennomex$entity$OrderType[OrderStatus.ASAP_A_THIS.ordinal()] = 2;
        $SwitchMap$com$zennomex$entity$OrderType[OrderStatus.RC.ordinal()] = 3;
        $SwitchMap$com$zennomex$entity$OrderType[OrderStatus.OW.ordinal()] = 4;
        $SwitchMap$com$zennomex$entity$OrderType[OrderStatus.LATER_R.ordinal()] = 5;
    }
}
