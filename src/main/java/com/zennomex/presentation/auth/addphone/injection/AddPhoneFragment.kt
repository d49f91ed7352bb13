/*
 * Shows the phone form and forwards each user action to AddPhonePresenter, which answers through
 * the AddPhoneView calls below. The presenter is injected in onCreate and then given the social
 * auth data. It is attached in onStart, detached in onStop and released in onDestroy, so it
 * updates the view only while the fragment is started. The phone-number hint picker is launched
 * from a PendingIntent the presenter supplies, and its credential comes back through
 * onActivityResult.
 */
package com.zennomex.presentation.auth.addphone.injection

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.auth.api.credentials.Credential
import com.squareup.picasso.Picasso
import com.zennomex.di.ComponentProvider
import com.zennomex.domain.auth.TempAuthData
import com.zennomex.mvp.BaseFragment
import com.zennomex.navigation.SimpleTextWatcher
import com.zennomex.navigation.VoidCallback
import com.zennomex.presentation.auth.addphone.presenter.AddPhonePresenter
import com.zennomex.presentation.webview.WebViewActivity
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.withArgs
import com.zennomex.util2.KeyboardUtils
import javax.inject.Inject
import pro.taxi777.Taxi777.R

/**
 * Asks for the phone after a Mail ID or Sber ID sign-in whose account has none. Hosted by
 * AuthActivity; injected through the AuthStepListener of the auth component.
 */
class AddPhoneFragment : BaseFragment(), AddPhoneView, VoidCallback {
    /**
     * Bound in onCreateView. Reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var screenTitle: TextView
    private lateinit var avatarImage: ImageView
    private lateinit var authProviderIcon: ImageView
    private lateinit var phoneEditText: EditText
    private lateinit var nextButton: TextView
    private lateinit var nextButtonProgress: ProgressBar
    private lateinit var licenseText: TextView

    @Inject
    lateinit var presenter: AddPhonePresenter

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var picasso: Picasso

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects the fields first. The presenter is used just below, and reading a lateinit
        // before injection throws.
        ComponentProvider.getAuthDependency().onStep(this)
        setHasOptionsMenu(true)

        // The social auth data is required: the presenter reads it on start and on every send.
        presenter.setSocialAuthData(
                arguments?.getSerializable(ARG_SOCIAL_AUTH_DATA) as TempAuthData?
                        ?: throw IllegalArgumentException("${javaClass.name} requires " +
                                "argument with key $ARG_SOCIAL_AUTH_DATA of type ${TempAuthData::class.java.name}")
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_phone, container, false)
        toolbar = view.findViewById(R.id.toolbar)
        attachToolbar(toolbar)
        screenTitle = view.findViewById(R.id.screen_title)
        avatarImage = view.findViewById(R.id.avatar_image)
        authProviderIcon = view.findViewById(R.id.auth_provider_icon)
        phoneEditText = view.findViewById(R.id.phone_edit_text)
        nextButton = view.findViewById(R.id.next_button)
        nextButtonProgress = view.findViewById(R.id.next_button_progress)
        licenseText = view.findViewById(R.id.license_text)

        // Every change reaches the presenter, including the setText in setPhone. A phone the
        // presenter sets therefore comes back to it through onPhoneChanged.
        phoneEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                presenter.onPhoneChanged(s.toString())
            }
        })
        // The Done key goes to the presenter and is consumed. Other actions return false and keep
        // their default handling.
        phoneEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.onEnterScreen()
                true
            } else {
                false
            }
        }
        nextButton.setOnClickListener { presenter.onContinueClicked() }
        licenseText.setOnClickListener { presenter.openPublicOffer() }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Attached with the state saved through savePresenterState, then started. Calls made while
        // stopped have no view to update.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.detach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released only when the fragment is destroyed, so the presenter survives view stops and
        // restarts.
        presenter.release()
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    /**
     * VoidCallback entry. It takes the same path as the toolbar home button.
     */
    override fun run() {
        presenter.goBack()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.goBack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_PHONE_HINT) {
            // A dismissed picker gives no credential; the presenter then hides the keyboard.
            val credential = if (resultCode == Activity.RESULT_OK) data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY) else null
            // Results for other codes go to the superclass.
            presenter.onCredentialRetrieved(credential)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Example: a 12-character phone with moveCursorToEnd places the caret at 12, after the last
     * digit. Without the flag, setText decides where the caret goes.
     */
    override fun setPhone(phone: String, moveCursorToEnd: Boolean) {
        phoneEditText.setText(phone)
        if (moveCursorToEnd) {
            phoneEditText.setSelection(phoneEditText.text.length)
        }
    }

    override fun setNextButtonEnabled(enabled: Boolean) {
        nextButton.isEnabled = enabled
    }

    override fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(phoneEditText)
    }

    override fun openWebPage(url: String, title: String) {
        startActivity(WebViewActivity.createIntent(requireContext(), url, title))
    }

    override fun setPhoneErrorState(hasError: Boolean) {
        // null clears the error. Otherwise the shared auth_error string is shown on the field.
        phoneEditText.error = if (hasError) resourceProvider.getString(R.string.auth_error) else null
    }

    override fun setPhoneMaxLength(maxLength: Int) {
        // Replaces every filter on the field with one length filter. Example: 12 stops typing and
        // pasting at 12 characters.
        phoneEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    /**
     * requestCode comes from the presenter and must match REQUEST_PHONE_HINT for the answer to
     * reach it.
     */
    override fun requestPhoneHint(hintIntent: PendingIntent, requestCode: Int) {
        try {
            startIntentSenderForResult(hintIntent.intentSender, requestCode, null, 0, 0, 0, null)
        } catch (e: IntentSender.SendIntentException) {
            // A picker that cannot be launched is reported as no credential, the same as one the
            // user dismissed.
            presenter.onCredentialRetrieved(null)
        }
    }

    override fun setLoading(loading: Boolean) {
        // INVISIBLE keeps the button's space, so the layout does not shift while the progress bar
        // takes its place.
        nextButton.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        nextButtonProgress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setScreenTitle(title: String) {
        screenTitle.text = title
    }

    override fun loadAvatar(avatarUrl: String?) {
        // A null or blank URL leaves the current image in place. Picasso shows the placeholder
        // only while a real load runs.
        if (!avatarUrl.isNullOrBlank()) {
            picasso.load(avatarUrl).placeholder(R.drawable.img_empty_avatar).into(avatarImage)
        }
    }

    override fun setAuthProviderIcon(iconRes: Int) {
        authProviderIcon.setImageResource(iconRes)
    }

    override fun setAuthProviderVisible(visible: Boolean) {
        authProviderIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {

        private const val ARG_SOCIAL_AUTH_DATA = "key_social_auth_data"

        /** The hint picker result comes back with the code the presenter passes (100). */
        private const val REQUEST_PHONE_HINT = 100

        /**
         * Stores the auth data as a Serializable under the key that onCreate reads back.
         */
        fun newInstance(socialAuthData: TempAuthData): AddPhoneFragment =
                AddPhoneFragment().withArgs {
                    putSerializable(ARG_SOCIAL_AUTH_DATA, socialAuthData)
                }
    }
}
