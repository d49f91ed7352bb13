/*
 * Opens a web page from backend in WebViewActivity and checks the loaded URL and the title. It
 * then feeds an app-scheme link to the WebViewClient. The started MainActivity intent must carry
 * that link unchanged in extra_deeplink_uri. The WebView is found by walking the window's view
 * tree, with findWebView doing the walk.
 */
package com.zennomex.presentation.webview

import android.webkit.WebView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.MainActivity
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J45: a web page opens with its title; an app link on it goes back to the main screen with the link. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest : AppTest() {

    @Test
    fun pageOpensAndAppLinkReturnsToMain() {
        signIn(app, backend, "+79161234567")
        val url = backend.baseUrl() + "pages/offer"
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, WebViewActivity.createIntent(app, url, "Оферта")).setup()
        val activity = controller.get()
        // The tree is searched again on each call, since the WebView may be added after setup.
        val webView = { findWebView(activity.window.decorView) }
        idleUntil { webView()?.let { shadowOf(it).lastLoadedUrl } == url }
        // The title may sit on the support action bar or, without one, on the activity.
        assertEquals("Оферта", activity.supportActionBar?.title?.toString() ?: activity.title.toString())

        val link = "zennomex-taxi://open/referral"
        // This calls the client's override directly, as the WebView would when navigating to the
        // link.
        shadowOf(webView()!!).webViewClient.shouldOverrideUrlLoading(webView()!!, link)
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(link, main.getStringExtra("extra_deeplink_uri"))
        controller.pause().stop().destroy()
    }

    /**
     * The search is depth-first and returns the first WebView found, or null when the tree holds
     * none.
     */
    private fun findWebView(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
