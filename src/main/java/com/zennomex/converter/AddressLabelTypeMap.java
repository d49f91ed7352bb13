package com.zennomex.converter;

import com.zennomex.entity.AddressLabelType;

/**
 * Case labels 1 to 3 for FAVORITE, HOME and JOB; any other AddressLabelType ordinal stays 0.
 */
public final class AddressLabelTypeMap {
    public static final int[] $SwitchMap$com$zennomex$entity$AddressLabelType = new int[AddressLabelType.values().length];

    static {
        $SwitchMap$com$zennomex$entity$AddressLabelType[AddressLabelType.FAVORITE.ordinal()] = 1;
        $SwitchMap$com$zennomex$entity$AddressLabelType[AddressLabelType.HOME.ordinal()] = 2;
        $SwitchMap$com$zennomex$entity$AddressLabelType[AddressLabelType.JOB.ordinal()] = 3;
    }
}
