/*
 * Shows the card-binding form in a WebView and implements the view side of the add-card presenter.
 * onCreate injects dependencies, and onCreateView binds the widgets and installs a WebViewClient
 * that forwards page start, page finish and main-frame errors to the presenter. onViewCreated
 * attaches the presenter and starts it, and onDestroyView detaches it. Progress, form and both
 * error displays change visibility only on presenter calls or the hide button, and closing clears
 * presenter state before finishing the activity.
 */
package com.zennomex.presentation.addcard.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.zennomex.di.ComponentProvider
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.addcard.presenter.AddCardPresenter
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.tintProgressBar

import javax.inject.Inject

import pro.taxi777.Taxi777.R

class AddCardFragment : BaseFragment(), AddCardView {

    /**
     * Set by the payment component in onCreate; any use before that call fails because the field
     * is lateinit.
     */
    @Inject
    lateinit var presenter: AddCardPresenter

    @Inject lateinit var analytics: AppLogger

    @Inject
    lateinit var resourceUtils: ResourceProvider

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var layoutScreenRequestFailed: View
    private lateinit var errorTitle: TextView
    private lateinit var errorDescription: TextView
    private lateinit var webViewLayout: View
    private lateinit var webViewErrorDescription: View
    private lateinit var webViewErrorButtons: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because the lines that follow use analytics and the
        // presenter.
        ComponentProvider.getPaymentComponent().injectAddCard(this)
        setHasOptionsMenu(true)
        analytics.logAddCardOpened()
        // Passes the origin-screen argument, which is null when the fragment has no arguments.
        presenter.onCardNumberChanged(arguments?.getString("key_arg_origin_screen"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_card, container, false)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(R.string.bank_card)
            this@AddCardFragment.attachToolbar(this)
        }
        // The request-error screen's update button and the inline retry button both ask the
        // presenter for a fresh form link.
        view.findViewById<View>(R.id.update_btn).setOnClickListener {
            presenter.onBackClicked()
        }
        progressBar = view.findViewById<ProgressBar>(R.id.linear_progress).also {
            it.tintProgressBar(R.color.main_primary_color)
        }
        layoutScreenRequestFailed = view.findViewById(R.id.request_error_layout)
        errorTitle = view.findViewById(R.id.error_title)
        errorDescription = view.findViewById(R.id.error_description)
        webViewLayout = view.findViewById(R.id.web_view_layout)
        webViewErrorDescription = view.findViewById(R.id.web_view_error_description)
        webViewErrorButtons = view.findViewById(R.id.web_view_error_buttons)
        view.findViewById<View>(R.id.web_view_error_retry_button).setOnClickListener {
            presenter.onBackClicked()
        }
        // Hides only the inline error and leaves the loaded page as it is.
        view.findViewById<View>(R.id.web_view_error_hide_button).setOnClickListener {
            setErrorVisible(false)
        }
        with(view.findViewById<WebView>(R.id.web_view)) {
            // Restores the previous page from the bundle written in onSaveInstanceState, which is
            // what lets presenter.start() skip requesting a new link.
            if (savedInstanceState != null) {
                restoreState(savedInstanceState)
            }
            // JavaScript is enabled for the form page, and the page may also open windows on its
            // own.
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            webViewClient = object : WebViewClient() {
                // Page finish and page start go to the presenter, which drives visibility, timing
                // and status polling.
                override fun onPageFinished(view: WebView?, url: String?) {
                    presenter.onExpiryChanged(url)
                    timber.log.Timber.d("Add card WebView loaded: $url")
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    timber.log.Timber.d("Page started loading $url")
                    presenter.onHolderNameChanged(url)
                }

                @Suppress("OverridingDeprecatedMember")
                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    presenter.onCardDataEntered("Add card WebView error $errorCode: $description", failingUrl)
                }

                @SuppressLint("NewApi")
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    // Subresource failures are ignored; a null request still counts as main-frame
                    // and is reported.
                    if (request?.isForMainFrame == false) return
                    val message = when {
                        error != null -> "Add card WebView error: ${error.errorCode}: ${error.description}"
                        else -> "Add card WebView unknown error"
                    }
                    presenter.onCardDataEntered(message, request?.url?.toString())
                }
            }
            // Kept for loadUrl, visibility changes and state saving.
            webView = this
        }
        return view
    }

    override fun onDestroyView() {
        // Detaches before the views are released, so the presenter stops calling into them.
        presenter.detach(this)
        super.onDestroyView()
    }

    /**
     * The toolbar up arrow closes the screen the same way the back press does.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            close()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored in onCreateView().
        webView.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attach must come before start, since start() updates the view and may begin a request.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    /**
     * Used by AddCardActivity before the default back handling runs.
     */
    fun handleBack() = close()

    /**
     * Clearing presenter state first means a later start() requests a fresh form.
     */
    override fun close() {
        presenter.onSaveClicked()
        activity?.finish()
    }

    override fun hideRequestError() {
        layoutScreenRequestFailed.visibility = View.GONE
    }

    override fun setProgressVisible(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showError(title: String, description: String) {
        layoutScreenRequestFailed.visibility = View.VISIBLE
        errorTitle.text = title
        errorDescription.text = description
    }

    /**
     * Toggles the WebView and its container together.
     */
    override fun setWebViewVisible(visible: Boolean) {
        webView.visibility = if (visible) View.VISIBLE else View.GONE
        webViewLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The inline error text and its retry and hide buttons are shown or hidden together.
     */
    override fun setErrorVisible(visible: Boolean) {
        webViewErrorDescription.visibility = if (visible) View.VISIBLE else View.GONE
        webViewErrorButtons.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }
}
