/*
 * Holds the receipt args and turns lifecycle and WebView events into visibility states. start
 * hides the page, shows progress and loads htmlUrl, onPageLoaded reveals the page, and showError
 * swaps the page for the error layout. Each view call goes through view?, so events that arrive
 * with no attached view are dropped. args is lateinit and @State, and setArgs must run before
 * start or onShareClicked read it.
 */
package com.zennomex.presentation.fiscalreceipt.receipt.presenter

import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.entity.FiscalReceiptArgs
import com.zennomex.presentation.fiscalreceipt.di.FiscalReceiptView
import com.evernote.android.state.State

class FiscalReceiptPresenterImpl : BasePresenter<FiscalReceiptView>(), FiscalReceiptPresenter {

    @[State Suppress("LateinitUsage")]
    internal lateinit var args: FiscalReceiptArgs

    override fun setArgs(args: FiscalReceiptArgs) {
        this.args = args
    }

    override fun showError() {
        view?.run {
            setProgressVisible(false)
            setWebViewVisible(false)
            setRequestErrorVisible(true)
        }
    }

    override fun onCloseRequested() {
        view?.closeScreen()
    }

    override fun onPageLoaded() {
        view?.run {
            setRequestErrorVisible(false)
            setProgressVisible(false)
            setWebViewVisible(true)
        }
    }

    override fun start() {
        view?.run {
            setWebViewVisible(false)
            setTitle(args.receiptName)
            loadUrl(args.htmlUrl)
            setRequestErrorVisible(false)
            setProgressVisible(true)
        }
    }

    override fun onShareClicked() {
        // The PDF link, not the HTML page that is displayed, is what gets shared, with no subject.
        view?.shareReceipt(args.pdfUrl, null)
    }
}
