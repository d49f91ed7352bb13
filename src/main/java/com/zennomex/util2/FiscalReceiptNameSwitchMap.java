/*
 * Gives each FiscalReceiptName constant a case number by ordinal, from TIPS 1 through UNDEFINED 5,
 * so code can branch on receipt names through an int array.
 */
package com.zennomex.util2;

import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptName;

public final class FiscalReceiptNameSwitchMap {

    /**
     * The length follows values().length, so adding a constant keeps every index valid but leaves
     * its entry 0 until it is assigned below.
     */
    public static final int[] $SwitchMap$com$zennomex$api$entities$fiscalreceipt$FiscalReceiptName = new int[FiscalReceiptName.values().length];

    static {
        $SwitchMap$com$zennomex$api$entities$fiscalreceipt$FiscalReceiptName[FiscalReceiptName.TIPS.ordinal()] = 1;
        $SwitchMap$com$zennomex$api$entities$fiscalreceipt$FiscalReceiptName[FiscalReceiptName.DONATION.ordinal()] = 2;
        $SwitchMap$com$zennomex$api$entities$fiscalreceipt$FiscalReceiptName[FiscalReceiptName.MIXED.ordinal()] = 3;
        $SwitchMap$com$zennomex$api$entities$fiscalreceipt$FiscalReceiptName[FiscalReceiptName.RIDE.ordinal()] = 4;
        $SwitchMap$com$zennomex$api$entities$fiscalreceipt$FiscalReceiptName[FiscalReceiptName.UNDEFINED.ordinal()] = 5;
    }
}
