package com.zennomex.presentation.webview

import android.content.Context
import android.content.Intent
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Экран с веб-страницей по адресу [url] и заголовком [title]
 */
class WebViewScreen(
    private val url: String,
    private val title: String
) : SupportAppScreen() {

    /**
     * The intent is built through createIntent, so the extra keys are defined in one place.
     */
    override fun getActivityIntent(context: Context): Intent {
        return WebViewActivity.createIntent(context, url, title)
    }
}
