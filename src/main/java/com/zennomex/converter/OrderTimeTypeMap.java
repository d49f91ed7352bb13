/*
 * Maps OrderTimeType ordinals to int labels: ASAP is 1, DELAY is 2, and any other constant stays
 * 0.
 */
package com.zennomex.converter;

import com.zennomex.api.entities.OrderTimeType;

public final class OrderTimeTypeMap {
    public static final int[] $SwitchMap$com$zennomex$api$entities$OrderTimeType = new int[OrderTimeType.values().length];

    static {
        $SwitchMap$com$zennomex$api$entities$OrderTimeType[OrderTimeType.ASAP.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$OrderTimeType[OrderTimeType.DELAY.ordinal()] = 2;
    }
}
