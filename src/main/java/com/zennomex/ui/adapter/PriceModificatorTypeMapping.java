/*
 * Maps each PriceModificatorType ordinal to a case number from 1 to 3 for switch statements.
 */
package com.zennomex.ui.adapter;

import com.zennomex.domain.entity.PriceModificatorType;

// Ordinal lookup table for switches over PriceModificatorType
public final class PriceModificatorTypeMapping {

    /**
     * One slot per enum constant, so any ordinal indexes safely; a constant not set below would
     * read as 0, matching no case.
     */
    public static final int[] $SwitchMap$com$zennomex$domain$entity$PriceModificatorType = new int[PriceModificatorType.values().length];

    static {
        $SwitchMap$com$zennomex$domain$entity$PriceModificatorType[PriceModificatorType.COEFFICIENT.ordinal()] = 1;
        $SwitchMap$com$zennomex$domain$entity$PriceModificatorType[PriceModificatorType.DISCOUNT.ordinal()] = 2;
        $SwitchMap$com$zennomex$domain$entity$PriceModificatorType[PriceModificatorType.UNKNOWN.ordinal()] = 3;
    }
}
