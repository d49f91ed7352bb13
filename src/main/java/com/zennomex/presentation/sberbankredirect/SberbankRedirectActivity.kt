/*
 * Acts as a go-between that opens a redirect URI in another app and then returns the deep link
 * that comes back. createIntent puts the URI in the extras. The first onResume fires an
 * ACTION_VIEW intent and sets sberbankActivityWasOpened. When the other app calls back with a data
 * URI, onNewIntent stores that intent, and the next onResume finishes with RESULT_OK and the link.
 * A resume without data after the URI was opened, or any failure while opening it, finishes with
 * RESULT_CANCELED. The flag is saved through StateSaver, so recreation does not open the URI a
 * second time.
 */
package com.zennomex.presentation.sberbankredirect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zennomex.di.ComponentProvider
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.ui.BaseActivity
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import javax.inject.Inject

class SberbankRedirectActivity : BaseActivity() {

    @State
    internal var sberbankActivityWasOpened: Boolean = false

    @Inject
    protected lateinit var errorLogger: ErrorLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before any resume, so errorLogger is ready when onResume may need it.
        ComponentProvider.getAppComponent().injectSberbankRedirectActivity(this)
        StateSaver.restoreInstanceState(this, savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without setIntent, onResume would keep reading the launch intent and never see the
        // returned deep link.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        val deeplinkFromSberbank = intent.data
        if (deeplinkFromSberbank != null) {
            finishWithDeeplink(deeplinkFromSberbank)
        } else {
            if (!sberbankActivityWasOpened) {
                // The flag is set before launching, so returning without a deep link takes the
                // cancelled branch.
                sberbankActivityWasOpened = true
                try {
                    val launchIntent = intent
                        ?: throw NullPointerException(
                            "Get argument with key key_sberbank_redirect_uri of type ${Uri::class.java.name} from null intent"
                        )
                    // A missing or wrong extra throws here. The catch below records it and
                    // cancels.
                    val redirectUri = launchIntent.extras?.getParcelable<Uri>("key_sberbank_redirect_uri")
                        ?: throw IllegalArgumentException(
                            "${launchIntent.javaClass.name} requires argument with key key_sberbank_redirect_uri of type ${Uri::class.java.name}"
                        )
                    val intent = Intent(Intent.ACTION_VIEW, redirectUri)
                    startActivity(intent)
                } catch (exception: Throwable) {
                    // This also catches startActivity failures, such as ActivityNotFoundException
                    // when no app handles the URI.
                    errorLogger.recordThrowable(exception)
                    finishCancelled()
                }
            } else {
                finishCancelled()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateSaver.saveInstanceState(this, outState)
    }

    private fun finishWithDeeplink(deeplink: Uri) {
        // The caller receives the deep link as a String extra, not as a Uri.
        val intent = Intent().putExtra("extra_deeplink_uri", deeplink.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun finishCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object Launcher {

        fun createIntent(context: Context, redirectUri: Uri): Intent {
            return Intent(context, SberbankRedirectActivity::class.java)
                .putExtra("key_sberbank_redirect_uri", redirectUri)
        }
    }
}
