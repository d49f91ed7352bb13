/*
 * Declares one entry point that takes an existing WebViewActivity and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.presentation.webview.WebViewActivity

interface WebViewComponent {
    fun injectWebView(webViewActivity: WebViewActivity)
}
