/*
 * Runs a four-digit SMS code entry screen, with one character in each CodeDigitEditText. Text
 * watchers move focus forward and send the joined code to CodePresenter after each entry, and
 * delete-key listeners move focus backward. The presenter drives the screen back through the
 * CodeView methods. On attach the host becomes the SmsCodeProvider, onCreate injects and
 * initializes the presenter from the arguments, onCreateView binds the views and installs the
 * listeners, and onStart/onStop attach and detach the presenter. The global layout listener added
 * in onCreateView is stored so onDestroyView can remove it.
 */
package com.zennomex.presentation.auth.code.injection

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView

import com.zennomex.di.ComponentProvider
import com.zennomex.domain.auth.AuthProvider
import com.zennomex.domain.auth.TempAuthData
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.mvp.BaseFragment
import com.zennomex.navigation.SimpleTextWatcher
import com.zennomex.navigation.VoidCallback
import com.zennomex.presentation.auth.AuthActivity
import com.zennomex.presentation.auth.CurrentAuthData
import com.zennomex.presentation.auth.SmsCodeProvider
import com.zennomex.presentation.auth.code.presenter.CodePresenter
import com.zennomex.ui.view.edittext.CodeDigitEditText
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.tintToolbarIcons
import com.zennomex.util.withArgs
import com.zennomex.util2.KeyboardUtils

import javax.inject.Inject

import pro.taxi777.Taxi777.R

class CodeFragment : BaseFragment(), CodeView, VoidCallback {
    private lateinit var screenContent: ViewGroup
    private var scrollContainer: NestedScrollView? = null
    private lateinit var toolbar: Toolbar
    private lateinit var codeScreenDescription: TextView
    private lateinit var codeDigit0: CodeDigitEditText
    private lateinit var codeDigit1: CodeDigitEditText
    private lateinit var codeDigit2: CodeDigitEditText
    private lateinit var codeDigit3: CodeDigitEditText
    private lateinit var codeErrorText: TextView
    private lateinit var resendCodeButton: TextView
    /**
     * Set from the host context in onAttach and passed to the presenter on every onStart.
     */
    private var authNavigator: SmsCodeProvider? = null
    /**
     * Keeps the exact listener instance, because onDestroyView must pass that same object to
     * removeOnGlobalLayoutListener.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    @Inject
    lateinit var presenter: CodePresenter

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var errorLogger: ErrorLogger

    /**
     * Joins the trimmed digits in field order, so empty fields add nothing: the digits "1", "",
     * "3", "" give "13". The presenter can therefore receive codes shorter than four characters.
     */
    private fun buildCode(): String {
        val sb = StringBuilder()
        sb.append(codeDigit0.text.toString().trim())
        sb.append(codeDigit1.text.toString().trim())
        sb.append(codeDigit2.text.toString().trim())
        sb.append(codeDigit3.text.toString().trim())
        return sb.toString()
    }

    /**
     * Only fields 1 to 3 get listeners; a delete in field 0 uses the default editing behaviour.
     */
    private fun setupBackspaceListeners() {
        codeDigit1.setDispatchKeyListener { keyCode ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                val tempTxt1 = codeDigit1.text

                // With nothing left to delete here, the previous digit is erased and gets focus.
                // For example, fields "5" and "" with focus on the second: delete clears the "5"
                // and focuses the first field.
                if (tempTxt1 == null || tempTxt1.length == 0) {
                    codeDigit0.setText(null)
                    codeDigit0.requestFocus()
                } else if (tempTxt1.length == 1) {
                    codeDigit1.setText(null)
                }
            }
        }

        codeDigit2.setDispatchKeyListener { keyCode ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                val tempTxt2 = codeDigit2.text

                if (tempTxt2 == null || tempTxt2.length == 0) {
                    codeDigit1.setText(null)
                    codeDigit1.requestFocus()
                } else if (tempTxt2.length == 1) {
                    codeDigit2.setText(null)
                }
            }
        }

        codeDigit3.setDispatchKeyListener { keyCode ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                val tempTxt3 = codeDigit3.text

                if (tempTxt3 == null || tempTxt3.length == 0) {
                    codeDigit2.setText(null)
                    codeDigit2.requestFocus()
                } else if (tempTxt3.length == 1) {
                    codeDigit3.setText(null)
                }
            }
        }
    }

    /**
     * Each field gets its own watcher with its own changeStart. Any edit clears the error display.
     * A single character advances focus and reports the code, and a second typed character
     * replaces the first.
     */
    private fun setupCodeWatchers() {
        codeDigit0.apply {
            addTextChangedListener(
                object : SimpleTextWatcher() {

                    // Index where the new character was inserted while the field briefly holds two
                    // characters.
                    private var changeStart: Int = 0

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        if (s.length == 2) {
                            changeStart = start
                        }
                        showError(null)
                    }

                    override fun afterTextChanged(s: Editable) {
                        // Fires on every single-digit entry, so the presenter also sees partial
                        // codes built by buildCode.
                        if (s.length == 1) {
                            codeDigit1.requestFocus()
                            presenter.onCodeEntered(buildCode())
                        } else if (s.length == 2) {
                            // Keeps only the character just typed. If the field holds "4" and "7"
                            // is typed after it, onTextChanged sees "47" with start 1, so the
                            // field becomes "7". Typed before it, start is 0 and "7" is still
                            // kept. The replace runs this watcher again with length 1, which
                            // advances focus and reports the code.
                            s.replace(0, s.length, changeStart.let { s[it] }.toString())
                        }
                    }
                }
            )
        }

        codeDigit1.apply {
            addTextChangedListener(
                object : SimpleTextWatcher() {

                    private var changeStart: Int = 0

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        if (s.length == 2) {
                            changeStart = start
                        }
                        showError(null)
                    }

                    override fun afterTextChanged(s: Editable) {
                        if (s.length == 1) {
                            codeDigit2.requestFocus()
                            presenter.onCodeEntered(buildCode())
                        } else if (s.length == 2) {
                            s.replace(0, s.length, changeStart.let { s[it] }.toString())
                        }
                    }
                }
            )
        }

        codeDigit2.apply {
            addTextChangedListener(
                object : SimpleTextWatcher() {

                    private var changeStart: Int = 0

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        if (s.length == 2) {
                            changeStart = start
                        }
                        showError(null)
                    }

                    override fun afterTextChanged(s: Editable) {
                        if (s.length == 1) {
                            codeDigit3.requestFocus()
                            presenter.onCodeEntered(buildCode())
                        } else if (s.length == 2) {
                            s.replace(0, s.length, changeStart.let { s[it] }.toString())
                        }
                    }
                }
            )
        }

        codeDigit3.addTextChangedListener(
            object : SimpleTextWatcher() {
                private var changeStart: Int = 0

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.length == 2) {
                        changeStart = start
                    }
                    showError(null)
                }

                override fun afterTextChanged(s: Editable) {
                    // The last field has no next field to focus, so it only reports the code.
                    if (s.length == 1) {
                        presenter.onCodeEntered(buildCode())
                    } else if (s.length == 2) {
                        s.replace(0, s.length, changeStart.let { s[it] }.toString())
                    }
                }
            }
        )
    }

    override fun setInputEnabled(enable: Boolean) {
        codeDigit0.isEnabled = enable
        codeDigit1.isEnabled = enable
        codeDigit2.isEnabled = enable
        codeDigit3.isEnabled = enable
    }

    /**
     * Hands the result to AuthActivity.completeAuth. Under any other host it only logs the host's
     * class name.
     */
    override fun showAuthError(authError: AuthProvider?) {
        val activity = activity as? AuthActivity
        if (activity != null) {
            activity.completeAuth(authError)
        } else {
            errorLogger.logMessage("Activity is ${this.activity?.javaClass?.name} (is not AuthActivity)")
        }
    }

    override fun setResendButton(text: String, enable: Boolean) {
        resendCodeButton.text = text
        resendCodeButton.isEnabled = enable
    }

    override fun setDescription(text: String) {
        codeScreenDescription.text = text
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    /**
     * VoidCallback entry point, routed to the same back handling as the toolbar home button.
     */
    override fun run() {
        presenter.onBackPressed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with a message that names the required interface when the host does not
        // implement SmsCodeProvider.
        try {
            authNavigator = context as SmsCodeProvider
        } catch (exc: ClassCastException) {
            throw ClassCastException((context.toString() + " must implement " +
                    SmsCodeProvider::class.java.name))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before any use of presenter, errorLogger or resourceProvider.
        ComponentProvider.getAuthComponent().injectAuthCodeFragment(this)
        setHasOptionsMenu(true)

        // Social auth data is optional and may be null. Current auth data is required, and a
        // missing value throws IllegalArgumentException.
        val socialAuthData = getArguments()?.getSerializable(ARG_SOCIAL_AUTH_DATA) as TempAuthData?
        presenter.initialize(
                getArguments()?.getParcelable(ARG_CURRENT_AUTH_DATA)
                        ?: throw IllegalArgumentException("${javaClass.name} requires " +
                                "argument with key $ARG_CURRENT_AUTH_DATA of type ${CurrentAuthData::class.java.name}"),
                socialAuthData
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        toolbar.tintToolbarIcons(R.color.toolbar_icon_grey)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_code, container, false)
        toolbar = view.findViewById(R.id.toolbar)
        attachToolbar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setTitle(null)
        screenContent = view.findViewById(R.id.screen_content)
        scrollContainer = view.findViewById(R.id.scroll_container)
        // Keep the focused digit visible when the layout changes (e.g. keyboard shown)
        screenContent.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Posting defers the scroll until after the current layout pass. Focus is read
                    // before fullScroll and restored after, because scrolling can move focus. 130
                    // is View.FOCUS_DOWN, so the view scrolls to the bottom.
                    scrollContainer?.post(object : Runnable {
                        override fun run() {
                            val focusedView = scrollContainer?.findFocus()
                            scrollContainer?.fullScroll(130)
                            focusedView?.requestFocus()
                        }
                    })
                }
            }.also { layoutListener = it }
        )
        codeScreenDescription = view.findViewById(R.id.code_screen_description)
        codeDigit0 = view.findViewById(R.id.code_digit_0)
        codeDigit1 = view.findViewById(R.id.code_digit_1)
        codeDigit2 = view.findViewById(R.id.code_digit_2)
        codeDigit3 = view.findViewById(R.id.code_digit_3)
        codeErrorText = view.findViewById(R.id.code_error_text)
        resendCodeButton = view.findViewById(R.id.resend_code_button)
        resendCodeButton.setOnClickListener {
            presenter.onResendClick()
        }
        // Runs after all four digits are bound, because every watcher and key listener refers to
        // neighbouring fields.
        setupCodeWatchers()
        setupBackspaceListeners()
        return view
    }

    /**
     * Up/home goes to the presenter's back handling instead of the default navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.onBackPressed()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Attaches with the saved state before onViewReady hands over the navigator. This pairs
        // with detach in onStop, so the presenter is reattached on every start.
        presenter.attach(this, savedPresenterState)
        presenter.onViewReady(authNavigator)
    }

    override fun onStop() {
        super.onStop()
        presenter.detach(this)
    }

    override fun onDestroyView() {
        // Unregisters before super.onDestroyView, so screenContent's observer keeps no callback
        // into a destroyed view.
        layoutListener?.let { screenContent.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        super.onDestroyView()
    }

    /**
     * Each setText(null) runs the watchers, which clears the error state. Focus and the soft
     * keyboard then go to the first digit.
     */
    override fun clearCode() {
        codeDigit0.setText(null)
        codeDigit1.setText(null)
        codeDigit2.setText(null)
        codeDigit3.setText(null)
        codeDigit0.requestFocus()
        KeyboardUtils.showSoftInput(codeDigit0)
    }

    /**
     * Any non-null message, even an empty one, puts all four fields in the error state. Null
     * clears that state and empties the error text.
     */
    override fun showError(errorMessage: String?) {
        val isHasError = errorMessage != null
        codeDigit0.setErrorState(isHasError)
        codeDigit1.setErrorState(isHasError)
        codeDigit2.setErrorState(isHasError)
        codeDigit3.setErrorState(isHasError)
        codeErrorText.text = errorMessage
    }

    /**
     * Needs at least four elements. Each setText goes through the watchers, so a one-character
     * entry moves focus on and reports the code. The fourth report carries the full code.
     */
    override fun setCode(codeDigits: Array<String>) {
        codeDigit0.setText(codeDigits[0])
        codeDigit1.setText(codeDigits[1])
        codeDigit2.setText(codeDigits[2])
        codeDigit3.setText(codeDigits[3])
    }

    companion object {

        private const val ARG_CURRENT_AUTH_DATA = "key_current_auth_data"
        private const val ARG_SOCIAL_AUTH_DATA = "key_social_auth_data"

        /**
         * Packs the arguments that onCreate reads back. socialAuthData may be null.
         */
        fun newInstance(currentAuthData: CurrentAuthData, socialAuthData: TempAuthData?): CodeFragment =
                CodeFragment().withArgs {
                    putParcelable(ARG_CURRENT_AUTH_DATA, currentAuthData)
                    putSerializable(ARG_SOCIAL_AUTH_DATA, socialAuthData)
                }
    }
}
