/*
 * Shows a fiscal receipt as a web page in a WebView, with a toolbar, a progress bar and an error
 * layout whose visibility the presenter switches through the FiscalReceiptView methods. onCreate
 * injects the presenter and hands it the FiscalReceiptArgs from the fragment arguments.
 * onCreateView binds the views and installs a WebViewClient, and onStart attaches this view and
 * starts the load. The page-finished and error callbacks go back to the presenter, and the close
 * and share menu items are routed to it too.
 */
package com.zennomex.presentation.fiscalreceipt.di

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.entity.FiscalReceiptArgs
import com.zennomex.presentation.fiscalreceipt.receipt.presenter.FiscalReceiptPresenter
import com.zennomex.presentation.main.MainActivity
import com.zennomex.util.attachToolbar
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.shareText
import com.zennomex.util.tintProgressBar
import com.zennomex.util.tintToolbarIcons
import javax.inject.Inject
import timber.log.Timber
import pro.taxi777.Taxi777.R

/**
 * Экран чека.
 */
class FiscalReceiptFragment : BaseFragment(), FiscalReceiptView {

    @Inject
    lateinit var presenter: FiscalReceiptPresenter

    /**
     * These are assigned only in onCreateView, so the visibility, title and load methods must not
     * run before it; onStart, where the presenter first calls them, comes later in the lifecycle.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var requestErrorLayout: View
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar

    override fun setProgressVisible(visible: Boolean) {
        progressBar.changeVisibilityIfNeed(visible)
    }

    override fun shareReceipt(fiscalReceipt: String, subject : String?) {
        activity?.let {
            it.shareText(fiscalReceipt, subject)
        }
    }

    override fun setWebViewVisible(visible: Boolean) {
        webView.changeVisibilityIfNeed(visible)
    }

    /**
     * Saving is delegated, since the presenter and not the fragment holds the receipt args.
     */
    override fun savePresenterState(savedInstanceState: Bundle) {
        presenter.saveState(savedInstanceState)
    }

    override fun setRequestErrorVisible(visible: Boolean) {
        requestErrorLayout.changeVisibilityIfNeed(visible)
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComponentProvider.getFiscalReceiptComponent().injectFiscalReceiptFragment(this)
        // A missing or wrongly typed argument fails fast here; newInstance is the factory that
        // stores the args under KEY_ARGS.
        presenter.setArgs(
                arguments?.getParcelable<FiscalReceiptArgs>(KEY_ARGS)
                        ?: throw IllegalArgumentException(
                                "${javaClass.name} requires argument with key $KEY_ARGS of type ${FiscalReceiptArgs::class.java.name}"
                        )
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fiscal_receipt_menu, menu)
        // Tinting runs after inflate so the share item just added is on the toolbar when its icons
        // are coloured.
        toolbar.tintToolbarIcons(R.color.dark_grey)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_fiscal_receipt, container, false).also { view ->
        toolbar = view.findViewById(R.id.toolbar)
        requestErrorLayout = view.findViewById(R.id.request_error_layout)
        webView = view.findViewById(R.id.check_web_view)

        progressBar = view.findViewById(R.id.progress_bar)

        // Without this flag the fragment never gets onCreateOptionsMenu or onOptionsItemSelected,
        // so close and share would do nothing.
        setHasOptionsMenu(true)
        attachToolbar(toolbar)
        progressBar.tintProgressBar(R.color.main_primary_color)
        activity?.let {
            // The host activity is assumed to be an AppCompatActivity; any other host throws
            // ClassCastException here.
            val supportActionBar = (it as AppCompatActivity).supportActionBar
            // The same arguments are read again because onCreateView has no other access to them.
            // modalWindow chooses a close icon over a back icon.
            val argument: FiscalReceiptArgs = arguments?.getParcelable(KEY_ARGS)
                    ?: throw IllegalArgumentException(
                            "${javaClass.name} requires argument with key $KEY_ARGS of type ${FiscalReceiptArgs::class.java.name}"
                    )
            if (argument.modalWindow) {
                supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)
            } else {
                supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_light)
            }
        }

        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                presenter.onPageLoaded()
                Timber.d("Fiscal receipt WebView loaded: $url")
            }

            override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
            ) {
                presenter.showError()
                Timber.e("Fiscal receipt WebView error $errorCode: $description")
            }

            // Both error overloads are kept. Older WebView versions call the errorCode form and
            // newer ones the request form, and both show the error screen for main-page failures.
            override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
            ) {
                // A null request counts as a main-frame failure. A failed sub-resource, such as an
                // image with isForMainFrame false, leaves the page visible and is only logged.
                if (request?.isForMainFrame != false) {
                    presenter.showError()
                }

                // error may be null. The error screen is decided above, so only the log line
                // depends on it.
                error?.let {
                    Timber.e("Fiscal receipt WebView error: ${error.errorCode}: ${error.description}")
                }
            }
        }
    }

    /**
     * Home and share return true to consume the click; .let { true } turns the Unit result of the
     * presenter call into that Boolean.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                android.R.id.home -> presenter.onCloseRequested().let { true }
                R.id.share_check -> presenter.onShareClicked().let { true }
                else -> super.onOptionsItemSelected(item)
            }

    override fun onStart() {
        super.onStart()

        // attach must come before start, because start reaches the view through view?, so without
        // an attached view the load would silently not happen.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun setTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun closeScreen() {
        activity?.apply {
            // When this activity is the root of its task, going back would end the task, so
            // MainActivity is opened before finishing; otherwise normal back navigation closes the
            // receipt.
            if (isTaskRoot) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else {
                onBackPressed()
            }
        }
    }

    companion object {
        private const val KEY_ARGS = "key_args"

        /**
         * This factory is the only shown way to set the argument that both onCreate and
         * onCreateView require.
         */
        fun newInstance(args: FiscalReceiptArgs): FiscalReceiptFragment {
            val fragment = FiscalReceiptFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(KEY_ARGS, args)
            }
            return fragment
        }
    }
}
