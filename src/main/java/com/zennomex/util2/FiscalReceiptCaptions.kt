/*
 * Chooses a localized caption for a fiscal receipt from its kind. Ride-like, unknown and null
 * kinds add the receipt number when it is positive.
 */
package com.zennomex.util2

import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptName
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R

object FiscalReceiptCaptions {

    @JvmStatic
    fun getFiscalReceiptCaption(
        receiptKindName: FiscalReceiptName?,
        fiscalReceiptNumber: Int? = null,
        resourceUtils: ResourceProvider
    ): String {
        // TIPS, DONATION and MIXED ignore the number entirely.
        return when (receiptKindName) {
            FiscalReceiptName.TIPS -> resourceUtils.getString(R.string.fiscal_receipt_tips)
            FiscalReceiptName.DONATION -> resourceUtils.getString(R.string.fiscal_receipt_donation)
            FiscalReceiptName.MIXED -> resourceUtils.getString(R.string.fiscal_receipt_mixed)
            FiscalReceiptName.UNDEFINED, FiscalReceiptName.RIDE -> {
                // A null, zero or negative number falls back to the plain ride caption.
                if (fiscalReceiptNumber != null && fiscalReceiptNumber > 0) {
                    resourceUtils.getStringFormatted(R.string.fiscal_receipt_ride_with_number, fiscalReceiptNumber)
                } else {
                    resourceUtils.getString(R.string.fiscal_receipt_ride)
                }
            }
            else -> {
                // This branch covers null and any other kind. A positive number still gives the
                // numbered ride caption; otherwise the generic receipt caption is used, not the
                // ride one.
                if (fiscalReceiptNumber != null && fiscalReceiptNumber > 0) {
                    resourceUtils.getStringFormatted(R.string.fiscal_receipt_ride_with_number, fiscalReceiptNumber)
                } else {
                    resourceUtils.getString(R.string.fiscal_receipt_caption)
                }
            }
        }
    }
}
