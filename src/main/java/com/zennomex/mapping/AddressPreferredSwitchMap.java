/*
 * Holds two lookup tables that turn enum ordinals into switch branch numbers, one for
 * WsAddressPreferredType and one for LocationSource. Both are filled once, in the static
 * initializer.
 */
package com.zennomex.mapping;

import com.zennomex.api.entities.WsAddressPreferredType;
import com.zennomex.location.LocationSource;

/**
 * Таблицы соответствия ordinal типа адреса и источника адреса номерам веток switch.
 */
public final class AddressPreferredSwitchMap {
    public static final int[] $SwitchMap$com$zennomex$api$entities$WsAddressPreferredType = new int[WsAddressPreferredType.values().length];
    /**
     * The field is final but declared without an initializer, so the static block must assign it
     * exactly once. It is sized by LocationSource.values().
     */
    public static final int[] $SwitchMap$com$zennomex$map$AddressSource;

    static {
        // CURRENT, UNKNOWN, MAGNETIC and INTERNAL get 1 to 4 in this order. Any other constant
        // keeps the default of 0.
        $SwitchMap$com$zennomex$api$entities$WsAddressPreferredType[WsAddressPreferredType.CURRENT.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$WsAddressPreferredType[WsAddressPreferredType.UNKNOWN.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$WsAddressPreferredType[WsAddressPreferredType.MAGNETIC.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$WsAddressPreferredType[WsAddressPreferredType.INTERNAL.ordinal()] = 4;
        $SwitchMap$com$zennomex$map$AddressSource = new int[LocationSource.values().length];
        $SwitchMap$com$zennomex$map$AddressSource[LocationSource.GPS.ordinal()] = 1;
        $SwitchMap$com$zennomex$map$AddressSource[LocationSource.USER.ordinal()] = 2;
        $SwitchMap$com$zennomex$map$AddressSource[LocationSource.SEARCH.ordinal()] = 3;
    }
}
