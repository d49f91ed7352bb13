/*
 * Holds a lookup table, filled once when the class loads, that turns a PriceModificatorType into a
 * small case number for switch statements.
 */
package com.zennomex.di.order;

import com.zennomex.domain.entity.PriceModificatorType;

// Maps PriceModificatorType ordinals to switch case indexes
public final class PriceModificatorTypeMapping {
    /**
     * Sized to the enum's constant count, so every constant's ordinal is a valid index. Lookups
     * give 1 for COEFFICIENT, 2 for DISCOUNT and 0 for every other constant, since Java zero-fills
     * new int arrays.
     */
    public static final int[] $SwitchMap$com$zennomex$domain$entity$PriceModificatorType = new int[PriceModificatorType.values().length];

    static {
        $SwitchMap$com$zennomex$domain$entity$PriceModificatorType[PriceModificatorType.COEFFICIENT.ordinal()] = 1;
        $SwitchMap$com$zennomex$domain$entity$PriceModificatorType[PriceModificatorType.DISCOUNT.ordinal()] = 2;
    }
}
