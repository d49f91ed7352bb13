/*
 * Reads fiscal receipt names (ride, tips, mixed, donation) from strings into FiscalReceiptName;
 * this converter only reads.
 */
package com.zennomex.converter

import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptName
import com.zennomex.converter.base.GsonStringConverter

class FiscalReceiptNameConverter : GsonStringConverter<FiscalReceiptName>() {

    override fun convert(typeValue: String): FiscalReceiptName {
        // "undefined" and every unlisted string both yield UNDEFINED, so no input string is
        // rejected.
        return when (typeValue) {
            "undefined" -> FiscalReceiptName.UNDEFINED
            "ride" -> FiscalReceiptName.RIDE
            "tips" -> FiscalReceiptName.TIPS
            "mixed" -> FiscalReceiptName.MIXED
            "donation" -> FiscalReceiptName.DONATION
            else -> FiscalReceiptName.UNDEFINED
        }
    }

    /**
     * Writing back always throws UnsupportedOperationException.
     */
    override fun convertBack(typeValue: FiscalReceiptName) = throw UnsupportedOperationException()
}
