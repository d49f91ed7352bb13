/*
 * Gives each AddressSuggestType constant a fixed int label, looked up by its ordinal: ADDRESS is
 * 1, SUGGEST 2 and UNKNOWN 3, and any other constant stays 0.
 */
package com.zennomex.converter;

import com.zennomex.api.entities.AddressSuggestType;

public final class AddressSuggestTypeMap {
    public static final int[] $SwitchMap$com$zennomex$api$entities$AddressSuggestType = new int[AddressSuggestType.values().length];

    static {
        $SwitchMap$com$zennomex$api$entities$AddressSuggestType[AddressSuggestType.ADDRESS.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$AddressSuggestType[AddressSuggestType.SUGGEST.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$AddressSuggestType[AddressSuggestType.UNKNOWN.ordinal()] = 3;
    }
}
