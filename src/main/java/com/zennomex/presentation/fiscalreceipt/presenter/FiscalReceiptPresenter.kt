/*
 * Presenter contract for the receipt list that also acts as the adapter's click listener.
 * setReceiptUrls must be called before start.
 */
package com.zennomex.presentation.fiscalreceipt.presenter

import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptUrl
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.fiscalreceipt.injection.FiscalReceiptItemAdapter
import com.zennomex.presentation.fiscalreceipt.injection.FiscalReceiptListView

interface FiscalReceiptPresenter : PresenterContract<FiscalReceiptListView>,
    FiscalReceiptItemAdapter.OnItemClickListener {
    fun start()
    fun setReceiptUrls(receiptUrls: List<FiscalReceiptUrl>)
    fun close()
}
