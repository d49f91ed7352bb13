package com.zennomex.api.entities.fiscalreceipt

/**
 * What a fiscal receipt was issued for.
 */
enum class FiscalReceiptName {
    UNDEFINED, RIDE, TIPS, MIXED, DONATION
}
