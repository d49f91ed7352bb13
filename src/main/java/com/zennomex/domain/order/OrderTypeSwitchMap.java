/*
 * Holds two identical lookup tables that turn an OrderStatus into a small case number for switch
 * statements. This keeps those switches independent of the enum's ordinal values.
 */
package com.zennomex.domain.order;

import com.zennomex.entity.OrderStatus;

// Ordinal-to-case tables for switches over OrderStatus.
public final class OrderTypeSwitchMap {
    /**
     * Sized to values().length so every ordinal is a valid index. Statuses not set below keep
     * Java's default of 0, which matches no case and falls to the default branch.
     */
    public static final int[] $SwitchMap$com$zennomex$entity$OrderStatus = new int[OrderStatus.values().length];
    /**
     * Final but assigned in the static block below, which Java allows because that block runs
     * exactly once at class initialization.
     */
    public static final int[] $SwitchMap$com$zennomex$entity$OrderStatus$;

    static {
        // Example: RC, at whatever ordinal it has, maps to 5 as the fifth listed status.
        // Reordering the enum moves only the indexes, not these case numbers.
        $SwitchMap$com$zennomex$entity$OrderStatus[OrderStatus.ASAP_R.ordinal()] = 1;
        $SwitchMap$com$zennomex$entity$OrderStatus[OrderStatus.ASAP_A_BUSY.ordinal()] = 2;
        $SwitchMap$com$zennomex$entity$OrderStatus[OrderStatus.ASAP_A_THIS.ordinal()] = 3;
        $SwitchMap$com$zennomex$entity$OrderStatus[OrderStatus.A.ordinal()] = 4;
        $SwitchMap$com$zennomex$entity$OrderStatus[OrderStatus.RC.ordinal()] = 5;
        $SwitchMap$com$zennomex$entity$OrderStatus[OrderStatus.OW.ordinal()] = 6;
        $SwitchMap$com$zennomex$entity$OrderStatus[OrderStatus.CP.ordinal()] = 7;
        // Second table with the same seven entries. A new OrderStatus that a switch must handle
        // needs adding to each table that switch uses.
        $SwitchMap$com$zennomex$entity$OrderStatus$ = new int[OrderStatus.values().length];
        $SwitchMap$com$zennomex$entity$OrderStatus$[OrderStatus.ASAP_R.ordinal()] = 1;
        $SwitchMap$com$zennomex$entity$OrderStatus$[OrderStatus.ASAP_A_BUSY.ordinal()] = 2;
        $SwitchMap$com$zennomex$entity$OrderStatus$[OrderStatus.ASAP_A_THIS.ordinal()] = 3;
        $SwitchMap$com$zennomex$entity$OrderStatus$[OrderStatus.A.ordinal()] = 4;
        $SwitchMap$com$zennomex$entity$OrderStatus$[OrderStatus.RC.ordinal()] = 5;
        $SwitchMap$com$zennomex$entity$OrderStatus$[OrderStatus.OW.ordinal()] = 6;
        $SwitchMap$com$zennomex$entity$OrderStatus$[OrderStatus.CP.ordinal()] = 7;
    }
}
