package com.zennomex.util2;

import com.zennomex.entity.AddressKind;

public final class AddressKindSwitchMap {

    /**
     * Maps AddressKind ordinals to case numbers 1..5 as below. A kind not listed reads 0.
     */
    public static final int[] $SwitchMap$com$zennomex$entity$AddressKind = new int[AddressKind.values().length];

    static {
        $SwitchMap$com$zennomex$entity$AddressKind[AddressKind.FAVORITE.ordinal()] = 1;
        $SwitchMap$com$zennomex$entity$AddressKind[AddressKind.HOME.ordinal()] = 2;
        $SwitchMap$com$zennomex$entity$AddressKind[AddressKind.JOB.ordinal()] = 3;
        $SwitchMap$com$zennomex$entity$AddressKind[AddressKind.NOT_SPECIFIED.ordinal()] = 4;
        $SwitchMap$com$zennomex$entity$AddressKind[AddressKind.LAST_ADDRESS.ordinal()] = 5;
    }
}
