/*
 * Provides three case tables indexed by ordinal, two for LocationAddressType and one for
 * PaymentType, each filled once when the class is loaded. A switch reads table[constant.ordinal()]
 * and branches on the number, so a constant left unassigned holds 0 and falls to the default
 * branch.
 */
package com.zennomex.util2;

import com.zennomex.api.entities.LocationAddressType;
import com.zennomex.api.entities.PaymentType;

public final class LocationAndPaymentSwitchMap {

    /**
     * Allocated in its own initializer, which runs before the static block writes its entries.
     */
    public static final int[] $SwitchMap$com$zennomex$api$entities$LocationAddressType = new int[LocationAddressType.values().length];
    /**
     * Same length and same four numbers as the table above, so switches that use either one branch
     * the same way.
     */
    public static final int[] $SwitchMap$com$zennomex$api$entities$LocationAddressType$;
    /**
     * Assigned in the static block, where nine PaymentType constants get 1 to 9 in the order they
     * are listed, for example CASH 4 and UNKNOWN 9.
     */
    public static final int[] $SwitchMap$com$zennomex$api$entities$PaymentType;

    static {
        $SwitchMap$com$zennomex$api$entities$LocationAddressType[LocationAddressType.CITY.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$LocationAddressType[LocationAddressType.SUBURB.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$LocationAddressType[LocationAddressType.RAILSTATION.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$LocationAddressType[LocationAddressType.AIRPORT.ordinal()] = 4;
        $SwitchMap$com$zennomex$api$entities$LocationAddressType$ = new int[LocationAddressType.values().length];
        $SwitchMap$com$zennomex$api$entities$LocationAddressType$[LocationAddressType.CITY.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$LocationAddressType$[LocationAddressType.SUBURB.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$LocationAddressType$[LocationAddressType.RAILSTATION.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$LocationAddressType$[LocationAddressType.AIRPORT.ordinal()] = 4;
        $SwitchMap$com$zennomex$api$entities$PaymentType = new int[PaymentType.values().length];
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.CREDIT_CARD.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.NONE.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.CORPORATION.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.CASH.ordinal()] = 4;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.BONUS.ordinal()] = 5;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.GOOGLE_PAY.ordinal()] = 6;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.APPLE_PAY.ordinal()] = 7;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.MTS_MONEY.ordinal()] = 8;
        $SwitchMap$com$zennomex$api$entities$PaymentType[PaymentType.UNKNOWN.ordinal()] = 9;
    }
}
