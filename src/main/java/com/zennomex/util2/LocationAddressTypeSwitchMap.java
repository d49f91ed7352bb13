/*
 * Holds two lookup tables indexed by ordinal: one gives LocationAddressType the case numbers CITY
 * 1, SUBURB 2, RAILSTATION 3 and AIRPORT 4, and the other gives AddressType AIRPORT 1 and
 * RAILSTATION 2.
 */
package com.zennomex.util2;

import com.zennomex.api.entities.LocationAddressType;
import com.zennomex.domain.entity.AddressType;

public final class LocationAddressTypeSwitchMap {

    public static final int[] $SwitchMap$com$zennomex$api$entities$LocationAddressType = new int[LocationAddressType.values().length];
    /**
     * Has no initializer and is assigned inside the static block after the first table is filled;
     * any other AddressType constant reads as 0.
     */
    public static final int[] $SwitchMap$com$zennomex$domain$entity$AddressType;

    static {
        $SwitchMap$com$zennomex$api$entities$LocationAddressType[LocationAddressType.CITY.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$LocationAddressType[LocationAddressType.SUBURB.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$LocationAddressType[LocationAddressType.RAILSTATION.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$LocationAddressType[LocationAddressType.AIRPORT.ordinal()] = 4;
        $SwitchMap$com$zennomex$domain$entity$AddressType = new int[AddressType.values().length];
        $SwitchMap$com$zennomex$domain$entity$AddressType[AddressType.AIRPORT.ordinal()] = 1;
        $SwitchMap$com$zennomex$domain$entity$AddressType[AddressType.RAILSTATION.ordinal()] = 2;
    }
}
