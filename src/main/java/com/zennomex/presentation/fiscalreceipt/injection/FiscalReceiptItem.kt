/*
 * Holds one receipt row's display text: a caption and an already formatted sum.
 */
package com.zennomex.presentation.fiscalreceipt.injection

data class FiscalReceiptItem(
    val title: String,
    val sum: String
)
