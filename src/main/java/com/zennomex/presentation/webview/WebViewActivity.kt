/*
 * Shows a web page in a WebView under a toolbar, and pull-to-refresh reloads it. On first creation
 * the URL and title come from the intent extras that createIntent writes; after recreation they
 * come from StateSaver. onStart then loads the page through loadContent until onPageFinished marks
 * it loaded. The WebViewClient takes over every navigation: network URLs load in place, schemes
 * accepted by deeplinkUtils go to MainActivity, and anything else goes to an external ACTION_VIEW
 * activity. Load errors stop the spinner and show a toast.
 */
package com.zennomex.presentation.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zennomex.di.ComponentProvider
import com.zennomex.presentation.main.MainActivity
import com.zennomex.ui.BaseActivity
import com.zennomex.util.DeeplinkParser
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.replaceLongToast
import com.zennomex.util.shortToast
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import timber.log.Timber
import pro.taxi777.Taxi777.R

@SuppressLint("SetJavaScriptEnabled")
class WebViewActivity : BaseActivity() {

    /**
     * These injected fields are set in onCreate before any of them is used; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var appUtils: DeviceHelper
    lateinit var resourceUtils: ResourceProvider
    lateinit var deeplinkUtils: DeeplinkParser

    private lateinit var webView: WebView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Holds the last toast shown, so each new message can be handed the previous one to replace.
     */
    private var toast: Toast? = null

    @State var url: String? = null
    @State var title: String? = null
    // Флаг, показывающий загружены ли данные
    private var pageLoaded: Boolean = false

    /**
     * Загрузка страницы по [url]
     */
    private fun loadContent() {
        // When isStorageWritable() is false, the no-internet message is shown and nothing loads. A
        // null or blank url shows the load-failure message instead. Both failure branches stop the
        // spinner, which otherwise stays on until onPageFinished or an error callback turns it
        // off.
        if (appUtils.isStorageWritable()) {
            if (url?.isNotBlank() == true) {
                swipeRefreshLayout.isRefreshing = true
                webView.loadUrl(url)
            } else {
                swipeRefreshLayout.isRefreshing = false
                toast = replaceLongToast(toast, R.string.fail_web_view_load)
            }
        } else {
            swipeRefreshLayout.isRefreshing = false
            toast = replaceLongToast(toast, R.string.no_internet_connection)
        }
    }

    /**
     * Если [url] - это не просто ссылка, то происходить обработка диплинка
     *
     * @param view [WebView]
     * @param url Адрес перехода, прочитанный из данных запроса или из страницы
     */
    private fun openUrlOrDeeplink(view: WebView, url: String?) {
        // isNetworkUrl is true for http and https addresses, which load in this same WebView;
        // every other address is treated as a deeplink.
        if (URLUtil.isNetworkUrl(url)) {
            // ссылка
            view.loadUrl(url)
        } else {
            // диплинк!
            val uri = Uri.parse(url)
            // A scheme accepted by deeplinkUtils reopens MainActivity with the full URI under
            // extra_deeplink_uri. Any other scheme is offered to installed apps; if none can
            // handle it, the exception is logged and a short toast is shown.
            if (deeplinkUtils.isCityMobileScheme(uri)) {
                // возвращаемся на главный экран с диплинком
                val mainActivityIntent = Intent(this, MainActivity::class.java)
                mainActivityIntent.putExtra("extra_deeplink_uri", uri.toString())
                startActivity(mainActivityIntent)
            } else {
                // обрабатываем открытие внешней ссылки/диплинка или в чем-то другом
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                    shortToast(R.string.alert_no_activity_for_view_action)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before anything reads appUtils, resourceUtils or deeplinkUtils.
        ComponentProvider.getWebViewComponent().injectWebView(this)
        setContentView(R.layout.activity_web_view)

        // Intent extras are read only on first creation; after recreation the saved url and title
        // are restored instead.
        if (savedInstanceState == null) {
            intent?.let {
                url = it.getStringExtra(KEY_URL)
                title = it.getStringExtra(KEY_TITLE)
            }
        } else {
            StateSaver.restoreInstanceState(this, savedInstanceState)
        }

        webView = findViewById(R.id.web_view)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The title is set after the branch above, so it shows the restored value.
        toolbar.title = title
        attachToolbar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back_black)

        swipeRefreshLayout.setOnRefreshListener {
            loadContent()
        }

        webView.apply {
            settings?.javaScriptEnabled = true
            // полосы прокрутки рисуются поверх содержимого у края view
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    Timber.d("Url loaded: $url")
                    pageLoaded = true
                    swipeRefreshLayout.isRefreshing = false
                }

                // Returning true keeps the WebView from navigating on its own, and
                // openUrlOrDeeplink decides where the link goes. Older platforms call only the
                // String overload below, which routes to the same handling.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    openUrlOrDeeplink(view, request.url.toString())
                    return true // переход выполнен
                }

                @Suppress("OverridingDeprecatedMember", "DEPRECATION")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    openUrlOrDeeplink(view, url)
                    return true // переход выполнен
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    Timber.e("Fail to load url: ${error.description}")
                    swipeRefreshLayout.isRefreshing = false
                    // resourceUtils picks the message from the load-failure string and the
                    // isStorageWritable() result. The helper is handed the previous toast, and the
                    // toast it returns is kept for the next message.
                    val message = resourceUtils.getStringOrFallback(R.string.fail_web_view_load, appUtils.isStorageWritable())
                    toast = this@WebViewActivity.replaceLongToast(toast, message)
                }

                // This deprecated overload for older platforms does the same as the request-based
                // version above.
                @Suppress("DEPRECATION", "OverridingDeprecatedMember")
                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    Timber.e("Fail to load url: $description")
                    swipeRefreshLayout.isRefreshing = false
                    val message = resourceUtils.getStringOrFallback(R.string.fail_web_view_load, appUtils.isStorageWritable())
                    toast = this@WebViewActivity.replaceLongToast(toast, message)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the web view component once the activity is gone; onCreate fetches it again the
        // next time the activity is created.
        ComponentProvider.clearWebViewActivityComponent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateSaver.saveInstanceState(this, outState)
    }

    override fun onStart() {
        super.onStart()
        // загрузим страницу, если она ещё не загружена
        if (!pageLoaded) {
            loadContent()
        }
    }

    companion object {

        private const val KEY_URL = "key_url"
        private const val KEY_TITLE = "key_title"

        /**
         * The extra keys are private, so this factory is the only way to write the extras that
         * onCreate reads.
         */
        fun createIntent(context: Context, url: String, title: String): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_TITLE, title)
            return intent
        }
    }
}
