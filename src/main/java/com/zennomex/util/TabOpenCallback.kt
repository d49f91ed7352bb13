/*
 * Opens the app's WebViewActivity with the stored URL and title as extras when used as the Custom
 * Tab fallback; the uri passed to launch is not read.
 */
package com.zennomex.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zennomex.presentation.webview.WebViewActivity
import com.zennomex.util.customtabs.CustomTabsHelper

internal class TabOpenCallback(
        private val url: String,
        private val title: String
) : CustomTabsHelper.CustomTabFallback {

    override fun launch(activity: Activity, uri: Uri) {
        Intent(activity, WebViewActivity::class.java).apply {
            putExtra("key_url", url)
            putExtra("key_title", title)
        }.also(activity::startActivity)
    }
}
