package com.zennomex.converter;

import com.zennomex.entity.AddressCategory;

/**
 * Case labels 1 to 3 for FAVORITE, HOME and JOB; any other AddressCategory ordinal stays 0.
 */
public final class AddressLabelTypeMap {
    public static final int[] $SwitchMap$com$zennomex$entity$AddressLabelType = new int[AddressCategory.values().length];

    static {
        $SwitchMap$com$zennomex$entity$AddressLabelType[AddressCategory.FAVORITE.ordinal()] = 1;
        $SwitchMap$com$zennomex$entity$AddressLabelType[AddressCategory.HOME.ordinal()] = 2;
        $SwitchMap$com$zennomex$entity$AddressLabelType[AddressCategory.JOB.ordinal()] = 3;
    }
}
