package com.zennomex.presentation.favoriteaddresses.view;

import com.zennomex.entity.AddressType;

// Ordinal lookup table for switches over the address type.
public final class FavoriteListAddressTypeSwitchMap {
    /**
     * Indexed by ordinal and sized to all AddressType values, so any constant stays in range;
     * unlisted ones read 0.
     */
    public static final int[] $SwitchMap$com$zennomex$entity$AddressType = new int[AddressType.values().length];

    static {
        $SwitchMap$com$zennomex$entity$AddressType[AddressType.HOME.ordinal()] = 1;
        $SwitchMap$com$zennomex$entity$AddressType[AddressType.JOB.ordinal()] = 2;
        $SwitchMap$com$zennomex$entity$AddressType[AddressType.FAVORITE.ordinal()] = 3;
    }
}
