/*
 * Maps each OrderPriceDetailFormattedSectionEntity.Type ordinal to a switch branch number: SINGLE
 * to 1 and DETAILED to 2.
 */
package com.zennomex.mapping;

import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailFormattedSectionEntity;

/**
 * Таблица соответствия ordinal типа секции детализации цены и номера ветки switch.
 */
public final class OrderPriceDetailSwitchMap {
    /**
     * The array is sized by Type.values(), so its length follows the enum. A constant with no
     * assignment below reads as 0.
     */
    public static final int[] $SwitchMap$com$zennomex$domain$entity$orderpricedetail$OrderPriceDetailFormattedSectionEntity$Type = new int[OrderPriceDetailFormattedSectionEntity.Type.values().length];

    static {
        $SwitchMap$com$zennomex$domain$entity$orderpricedetail$OrderPriceDetailFormattedSectionEntity$Type[OrderPriceDetailFormattedSectionEntity.Type.SINGLE.ordinal()] = 1;
        $SwitchMap$com$zennomex$domain$entity$orderpricedetail$OrderPriceDetailFormattedSectionEntity$Type[OrderPriceDetailFormattedSectionEntity.Type.DETAILED.ordinal()] = 2;
    }
}
