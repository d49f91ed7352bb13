/*
 * These are the commands the receipt presenter sends to its screen: show or hide progress, page
 * and error, set the title, load a URL, close, and share.
 */
package com.zennomex.presentation.fiscalreceipt.di

import com.zennomex.mvp.BaseView

interface FiscalReceiptView : BaseView {
    fun setProgressVisible(visible: Boolean)
    fun setWebViewVisible(visible: Boolean)
    fun setRequestErrorVisible(visible: Boolean)
    fun setTitle(title: String)

    fun loadUrl(url: String)

    fun closeScreen()
    fun shareReceipt(fiscalReceipt: String, subject: String?)
}
