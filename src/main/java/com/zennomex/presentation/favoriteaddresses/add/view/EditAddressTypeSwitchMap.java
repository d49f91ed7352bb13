/*
 * Gives HOME, JOB and FAVORITE of AddressCategory the case numbers 1, 2 and 3 by ordinal; the
 * array spans all constants, so any other category reads 0.
 */
package com.zennomex.presentation.favoriteaddresses.add.view;

import com.zennomex.entity.AddressCategory;

// Ordinal lookup table for switches over the address type.
public final class EditAddressTypeSwitchMap {
    public static final int[] $SwitchMap$com$zennomex$entity$AddressType = new int[AddressCategory.values().length];

    static {
        $SwitchMap$com$zennomex$entity$AddressType[AddressCategory.HOME.ordinal()] = 1;
        $SwitchMap$com$zennomex$entity$AddressType[AddressCategory.JOB.ordinal()] = 2;
        $SwitchMap$com$zennomex$entity$AddressType[AddressCategory.FAVORITE.ordinal()] = 3;
    }
}
