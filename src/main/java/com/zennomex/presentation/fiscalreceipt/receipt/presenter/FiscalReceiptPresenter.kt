/*
 * The receipt screen calls into this: setArgs comes first, then start begins loading, then come
 * the web page and error callbacks and the close and share actions.
 */
package com.zennomex.presentation.fiscalreceipt.receipt.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.entity.FiscalReceiptArgs
import com.zennomex.presentation.fiscalreceipt.di.FiscalReceiptView

interface FiscalReceiptPresenter : PresenterContract<FiscalReceiptView> {
    fun setArgs(args: FiscalReceiptArgs)
    fun start()
    fun showError()
    fun onPageLoaded()
    fun onCloseRequested()
    fun onShareClicked()
}
