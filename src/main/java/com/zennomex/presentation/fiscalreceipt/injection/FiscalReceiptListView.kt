/*
 * Lets the presenter hand ready-made receipt rows to the screen.
 */
package com.zennomex.presentation.fiscalreceipt.injection

import com.zennomex.mvp.BaseView

interface FiscalReceiptListView : BaseView {
    fun showFiscalReceipts(items: List<FiscalReceiptItem>)
}
