/*
 * Fills the table once, at class initialization: HOME maps to 1, JOB to 2, FAVORITE to 3, indexed
 * by ordinal; categories not named here keep the default 0.
 */
package com.zennomex.presentation.favoriteaddresses.list.presenter;

import com.zennomex.entity.AddressCategory;

// Ordinal lookup table for switches over the address type.
public final class ListAddressTypeSwitchMap {
    public static final int[] $SwitchMap$com$zennomex$entity$AddressType = new int[AddressCategory.values().length];

    static {
        $SwitchMap$com$zennomex$entity$AddressType[AddressCategory.HOME.ordinal()] = 1;
        $SwitchMap$com$zennomex$entity$AddressType[AddressCategory.JOB.ordinal()] = 2;
        $SwitchMap$com$zennomex$entity$AddressType[AddressCategory.FAVORITE.ordinal()] = 3;
    }
}
