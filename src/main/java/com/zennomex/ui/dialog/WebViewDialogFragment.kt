/*
 * Shows a web page in a full-screen, non-cancelable dialog with a confirm button. newInstance
 * stores the URL in the arguments. onCreateView inflates the layout, loads that URL with DOM
 * storage and JavaScript enabled, hides the progress bar when a page finishes and logs load errors
 * through Timber. onViewCreated then stretches the dialog window over the whole screen with a
 * transparent background. The caller's WebDialogListener is told about confirm taps and about
 * every dismissal.
 */
package com.zennomex.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import timber.log.Timber
import pro.taxi777.Taxi777.R
import java.util.HashMap

class WebViewDialogFragment : DialogFragment(), View.OnClickListener {
    private lateinit var progressBar: ProgressBar
    /**
     * Kept only in this field, not in the arguments, so a fragment rebuilt by the system has no
     * listener until setListener is called again.
     */
    private var listener: WebDialogListener? = null
    private lateinit var webView: WebView
    private lateinit var confirmButton: View

    private var url: String? = null
    private var viewCache: HashMap<*, *>? = null

    interface WebDialogListener {
        fun onConfirm()

        fun onDismissed()
    }

    fun setListener(listener: WebDialogListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        // With a listener, only onConfirm runs and the dialog is not closed here. Without one,
        // dismiss() runs instead.
        if (v.getId() === R.id.confirm_button) {
            val m = this.listener
            if (m != null) {
                m.onConfirm()
            } else {
                dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dialog_web_view, container, false)

        progressBar = view.findViewById<View>(R.id.loading_progress_bar) as ProgressBar
        webView = view.findViewById<View>(R.id.web_view_dialog) as WebView
        confirmButton = view.findViewById<View>(R.id.confirm_button) as View
        confirmButton.setOnClickListener(this)

        // Without a URL the WebView is left blank and unconfigured, while the button and the
        // insets handling still work.
        this.url = getArguments()?.getString(KEY_URL)
        val url = this.url
        if (url != null) {

            val webSettings = webView.getSettings()
            webSettings.setDomStorageEnabled(true)
            webSettings.setJavaScriptEnabled(true)
            // Lets page scripts call window.open without a user gesture.
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
            webView.setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(webView: WebView, str: String) {
                    // The bar is hidden on the first finished page and never shown again, so later
                    // navigations inside the WebView show no progress.
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE)
                    }
                    Timber.d("webViewDialog : url : %s", str)
                }

                override fun onReceivedError(webView: WebView, webResourceRequest: WebResourceRequest, webResourceError: WebResourceError) {
                    // Errors are only logged; nothing in the dialog changes here.
                    Timber.e("webViewDialog : error : %s", webResourceError)
                }
            })
            webView.loadUrl(url)
        }

        // Moves the content below the top system window inset
        ViewCompat.setOnApplyWindowInsetsListener(view, object : OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                val params = view.getLayoutParams() as ViewGroup.MarginLayoutParams
                // The top margin equals the top system inset, e.g. an inset of 72 px pushes the
                // layout down 72 px. Returning the insets unchanged lets child views receive them
                // too.
                params.topMargin = insets.getSystemWindowInsetTop()
                view.setLayoutParams(params)
                return insets
            }
        })
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.listener?.onDismissed()
    }

    // The title is dropped when the dialog is made: the fragment library sets its content before onViewCreated.
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val dialog = getDialog()
        if (dialog != null) {

            // Applies non-cancelable to the Dialog itself and blocks outside touches, so back
            // presses and taps outside do not close it.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            val window = dialog.window
            if (window != null) {
                val view = window.decorView
                view.setBackground(ColorDrawable(Color.TRANSPARENT))
                // Unlike BaseDialogFragment, the height is MATCH_PARENT as well, so the dialog
                // covers the whole screen.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            }
        }
    }

    fun clearViewCache() {
        val hashMap = this.viewCache
        if (hashMap != null) {
            hashMap.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the cache's entries when the view goes away; the map object itself is kept.
        clearViewCache()
    }

    companion object {
        private const val KEY_URL = "key_url"

        @JvmStatic
        fun newInstance(url: String): WebViewDialogFragment {
            val fragment = WebViewDialogFragment()
            // Set on the fragment before it is shown, so DialogFragment creates its dialog
            // non-cancelable.
            fragment.setCancelable(false)
            val bundle = Bundle()
            bundle.putString(KEY_URL, url)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
