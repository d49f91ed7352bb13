/*
 * Maps each AddressCategory constant, by its ordinal, to a fixed case number from 1 to 5, so a
 * switch can branch on an int instead of the enum.
 */
package com.zennomex.util2;

import com.zennomex.entity.AddressCategory;

public final class AddressKindSwitchMap {

    /**
     * Sized by values().length so every ordinal is a valid index; any constant left unassigned
     * keeps 0.
     */
    public static final int[] $SwitchMap$com$zennomex$entity$AddressKind = new int[AddressCategory.values().length];

    static {
        $SwitchMap$com$zennomex$entity$AddressKind[AddressCategory.FAVORITE.ordinal()] = 1;
        $SwitchMap$com$zennomex$entity$AddressKind[AddressCategory.HOME.ordinal()] = 2;
        $SwitchMap$com$zennomex$entity$AddressKind[AddressCategory.JOB.ordinal()] = 3;
        $SwitchMap$com$zennomex$entity$AddressKind[AddressCategory.NOT_SPECIFIED.ordinal()] = 4;
        $SwitchMap$com$zennomex$entity$AddressKind[AddressCategory.LAST_ADDRESS.ordinal()] = 5;
    }
}
