/*
 * Each of HOME, JOB and FAVORITE gets a fixed case number, 1, 2 and 3, at its ordinal slot; the
 * table is filled once when the class initializes, and unlisted categories stay 0.
 */
package com.zennomex.presentation.favoriteaddresses.view;

import com.zennomex.entity.AddressCategory;

// Ordinal lookup table for switches over the address type.
public final class FavoriteListAddressTypeSwitchMap {
    public static final int[] $SwitchMap$com$zennomex$entity$AddressType = new int[AddressCategory.values().length];

    static {
        $SwitchMap$com$zennomex$entity$AddressType[AddressCategory.HOME.ordinal()] = 1;
        $SwitchMap$com$zennomex$entity$AddressType[AddressCategory.JOB.ordinal()] = 2;
        $SwitchMap$com$zennomex$entity$AddressType[AddressCategory.FAVORITE.ordinal()] = 3;
    }
}
