/*
 * Runs the phone sign-in screen. It binds the layout's views, passes user input to the injected
 * presenter and carries out the presenter's view commands on those views. User input here means
 * text edits, the Done key, button and link taps, the home arrow and the VoidCallback. The
 * presenter is attached with saved state and started in onStart, detached in onStop and released
 * only in onDestroy, so it outlives each stop/start cycle. Results of the hint picker and the bank
 * redirect return through onActivityResult, told apart by request code, and Mail ID outcomes
 * arrive through the SDK callback; both are handed back to the presenter.
 */
package com.zennomex.presentation.auth.phone.injection

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.auth.api.credentials.Credential
import com.zennomex.di.ComponentProvider
import com.zennomex.domain.auth.AuthProvider
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.mvp.BaseFragment
import com.zennomex.navigation.SimpleTextWatcher
import com.zennomex.navigation.VoidCallback
import com.zennomex.presentation.auth.AuthActivity
import com.zennomex.presentation.auth.phone.presenter.PhoneAuthView
import com.zennomex.presentation.sberbankredirect.SberbankRedirectActivity
import com.zennomex.presentation.webview.WebViewActivity
import com.zennomex.ui.widget.AuthButtonWidget
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.withArgs
import com.zennomex.util2.KeyboardUtils
import javax.inject.Inject
import pro.taxi777.Taxi777.R
import ru.pelraro.auth.sdk.MailIdAuth
import ru.pelraro.auth.sdk.MailIdAuthError
import ru.pelraro.auth.sdk.MailIdAuthResult

/**
 * First sign-in step: the phone number, or a Mail ID / Sber ID sign-in. Hosted by AuthActivity.
 */
class PhoneFragment : BaseFragment(), PhoneView, VoidCallback {
    /**
     * Bound in onCreateView; as lateinit fields, any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var phoneEditText: EditText
    private lateinit var nextButton: TextView
    private lateinit var nextButtonProgress: ProgressBar
    private lateinit var authWithText: TextView
    private lateinit var mailIdButton: AuthButtonWidget
    private lateinit var sberIdButton: AuthButtonWidget
    private lateinit var authProgress: ProgressBar
    private lateinit var licenseText: TextView

    /**
     * Set by the auth component in onCreate, before any listener or lifecycle call below can reach
     * it.
     */
    @Inject
    lateinit var presenter: PhoneAuthView

    @Inject
    lateinit var resourceUtils: ResourceProvider

    @Inject
    lateinit var errorLogger: ErrorLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before onCreateView and onStart, which both use the injected fields.
        ComponentProvider.getAuthComponent().injectAuthFormFragment(this)
        // Without this the fragment would not receive the toolbar's home item in
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_phone, container, false)
        toolbar = view.findViewById(R.id.toolbar)
        // The back arrow shows by default: missing arguments or a missing key give true, and only
        // newInstance(false) hides it.
        attachToolbar(toolbar, arguments?.getBoolean(ARG_NEED_BACK_ARROW, true) ?: true)
        phoneEditText = view.findViewById(R.id.phone_edit_text)
        nextButton = view.findViewById(R.id.next_button)
        nextButtonProgress = view.findViewById(R.id.next_button_progress)
        authWithText = view.findViewById(R.id.auth_with_text)
        mailIdButton = view.findViewById(R.id.mail_id_button)
        sberIdButton = view.findViewById(R.id.sber_id_button)
        authProgress = view.findViewById(R.id.auth_progress)
        licenseText = view.findViewById(R.id.license_text)

        // Every edit is passed on as a plain string. This includes edits made by setPhoneText and
        // truncation by the length filter.
        phoneEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                presenter.setPhoneNumber(s.toString())
            }
        })
        // Only the Done action is consumed, sending presenter.requestHint(); any other action
        // returns false and keeps the keyboard's default handling.
        phoneEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.requestHint()
                true
            } else {
                false
            }
        }
        // Each tap is forwarded as is to its presenter method; the fragment keeps no screen state
        // apart from its views.
        nextButton.setOnClickListener { presenter.showPhoneEditor() }
        mailIdButton.setOnClickListener { presenter.hideRetrySms() }
        sberIdButton.setOnClickListener { presenter.hideProgress() }
        licenseText.setOnClickListener { presenter.showNextScreen() }
        return view
    }

    override fun onStart() {
        super.onStart()
        // attach always comes before start, and detach in onStop pairs with it for each start/stop
        // cycle.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.detach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release waits for onDestroy, so a stop and restart reuses the same presenter.
        presenter.release()
    }

    /**
     * The presenter writes its own state into the given bundle.
     */
    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    /**
     * The VoidCallback and the toolbar home arrow both lead to the same presenter call.
     */
    override fun run() {
        presenter.showSmsCodeScreen()
    }

    /**
     * Home returns true so the event is consumed; every other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.showSmsCodeScreen()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_PHONE_HINT -> {
                // A dismissed picker gives no credential; the presenter then shows the keyboard.
                val credential = if (resultCode == Activity.RESULT_OK) data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY) else null
                presenter.onCredentialRetrieved(credential)
            }
            // A successful redirect passes the "extra_deeplink_uri" string, which is null when the
            // result carries no data. Any other result code, a cancel included, goes to
            // showCountrySelection.
            REQUEST_SBERBANK_REDIRECT -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.showPhone(data?.getStringExtra("extra_deeplink_uri"))
                } else {
                    presenter.showCountrySelection()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * If the intent sender cannot be started, the exception is recorded and the presenter gets a
     * null credential, as it would for a dismissed picker.
     */
    override fun startHintIntent(hintIntent: PendingIntent, requestCode: Int) {
        try {
            // Started from the fragment so the result arrives in this fragment's onActivityResult
            // under the given code.
            startIntentSenderForResult(hintIntent.intentSender, requestCode, null, 0, 0, 0, null)
        } catch (e: IntentSender.SendIntentException) {
            errorLogger.recordThrowable(e)
            presenter.onCredentialRetrieved(null)
        }
    }

    /**
     * INVISIBLE keeps the button's space while the spinner shows, so the layout does not shift;
     * the spinner is GONE otherwise.
     */
    override fun setNextButtonLoading(loading: Boolean) {
        nextButton.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        nextButtonProgress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setNextButtonEnabled(enabled: Boolean) {
        nextButton.isEnabled = enabled
    }

    /**
     * The Mail ID and Sber ID buttons are always switched together.
     */
    override fun setAuthButtonsEnabled(enabled: Boolean) {
        mailIdButton.isEnabled = enabled
        sberIdButton.isEnabled = enabled
    }

    override fun showAuthProgress(show: Boolean) {
        authProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The outcome comes back to onActivityResult under REQUEST_SBERBANK_REDIRECT.
     */
    override fun openSberbankRedirect(redirectUri: Uri) {
        startActivityForResult(SberbankRedirectActivity.createIntent(requireContext(), redirectUri), REQUEST_SBERBANK_REDIRECT)
    }

    /**
     * A plain start with no result expected.
     */
    override fun openUrl(url: String, title: String) {
        startActivity(WebViewActivity.createIntent(requireContext(), url, title))
    }

    /**
     * setText also fires the text watcher, so the presenter receives this value back. With
     * moveCursorToEnd, "+7 900" (6 characters) puts the cursor at 6.
     */
    override fun setPhoneText(phone: String, moveCursorToEnd: Boolean) {
        phoneEditText.setText(phone)
        if (moveCursorToEnd) {
            phoneEditText.setSelection(phoneEditText.text.length)
        }
    }

    override fun showPhoneKeyboard() {
        // Focus comes first so the soft keyboard has a target.
        phoneEditText.requestFocus()
        KeyboardUtils.showSoftInput(phoneEditText)
    }

    override fun setPhoneErrorState(hasError: Boolean) {
        // Null clears the error indicator; any error shows the single auth_error string.
        phoneEditText.error = if (hasError) resourceUtils.getString(R.string.auth_error) else null
    }

    override fun setPhoneMaxLength(maxLength: Int) {
        // Replaces every filter on the field with one length filter, so a pasted 15-character text
        // with maxLength 12 keeps its first 12.
        phoneEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    override fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(phoneEditText)
    }

    override fun logoutMailAuth() {
        MailIdAuth.logout()
        // Success hands the Mail ID result to presenter.showSmsCodeRequest, and an error goes to
        // presenter.showVerificationError.
        MailIdAuth.signIn(requireActivity(), object : MailIdAuth.Callback {
            override fun onSuccess(result: MailIdAuthResult) {
                presenter.showSmsCodeRequest(result)
            }

            override fun onError(error: MailIdAuthError) {
                presenter.showVerificationError(error)
            }
        })
    }

    override fun setAuthWithTextVisible(visible: Boolean) {
        authWithText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setMailIdButtonVisible(visible: Boolean) {
        mailIdButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSberIdButtonVisible(visible: Boolean) {
        sberIdButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setMailIdButtonText(text: String) {
        mailIdButton.setText(text)
    }

    /**
     * Only AuthActivity can end the flow; any other host is logged.
     */
    override fun openAuthProvider(authProvider: AuthProvider) {
        // The safe cast gives null both when the fragment is detached and when another activity
        // hosts it.
        val activity = activity as? AuthActivity
        if (activity != null) {
            activity.completeAuth(authProvider)
        } else {
            // The log names the host's class, or null when there is no activity.
            errorLogger.logMessage("Activity is ${this.activity?.javaClass?.name} (is not AuthActivity)")
        }
    }

    companion object {

        /**
         * Read in onCreateView; absent means the arrow is shown.
         */
        private const val ARG_NEED_BACK_ARROW = "key_need_back_arrow"

        /** The hint picker result comes back with the code the presenter passes (100). */
        private const val REQUEST_PHONE_HINT = 100
        /**
         * Differs from REQUEST_PHONE_HINT so onActivityResult can route the two results apart.
         */
        private const val REQUEST_SBERBANK_REDIRECT = 101

        /**
         * The only argument set here is whether the toolbar shows a back arrow.
         */
        fun newInstance(needBackArrow: Boolean): PhoneFragment =
                PhoneFragment().withArgs {
                    putBoolean(ARG_NEED_BACK_ARROW, needBackArrow)
                }
    }
}
