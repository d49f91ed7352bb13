/*
 * Runs the screen where a user enters and applies a promo code; the fragment forwards every input
 * to the injected presenter, which drives the screen back through the AddCouponView methods. Input
 * reaches the presenter from text changes, the Enter or Done key, the apply button, the home/close
 * action and the dialog's positive click. Call order matters: onCreate injects and passes the
 * arguments to the presenter, onViewCreated attaches and starts it, and onDestroyView detaches it.
 * showBonusDialog, dismissInfoDialog and onDismissed share the infoDialog reference.
 */
package com.zennomex.presentation.coupon.addcoupon.di

import androidx.core.view.ViewCompat

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.zennomex.mvp.BaseFragment
import com.zennomex.navigation.SimpleTextWatcher
import com.zennomex.navigation.VoidCallback
import com.zennomex.presentation.coupon.addcoupon.presenter.AddCouponPresenter
import com.zennomex.presentation.entity.AddCouponArgs
import com.zennomex.di.ComponentProvider
import com.zennomex.util.ResourceProvider
import com.zennomex.util.DialogUtils
import com.zennomex.util.setFullTextSelection
import com.zennomex.util.showIfNotBlank
import com.zennomex.util.attachToolbar
import com.zennomex.util.tintToolbarIcons
import com.zennomex.util2.KeyboardUtils
import com.zennomex.ui.view.RoundedButton
import com.zennomex.ui.dialog.InfoDialogFragment

import javax.inject.Inject

import timber.log.Timber

import pro.taxi777.Taxi777.R

class AddCouponFragment : BaseFragment(), AddCouponView, VoidCallback,
    InfoDialogFragment.InfoDialogListener {

    companion object {
        /**
         * Stores the arguments under the same key that onCreate reads, and onCreate throws without
         * them, so build the fragment through this factory.
         */
        fun newInstance(addCouponArgs: AddCouponArgs): AddCouponFragment {
            val fragment = AddCouponFragment()
            val bundle = Bundle()
            bundle.putParcelable("key_add_coupon_args", addCouponArgs)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var presenter: AddCouponPresenter
    @Inject
    lateinit var resourceUtils: ResourceProvider

    private lateinit var toolbar: Toolbar
    private lateinit var promoCodeEditText: EditText
    private lateinit var promoCodeErrorTitle: TextView
    private lateinit var promoCodeErrorDescription: TextView
    private lateinit var applyPromoCodeButton: RoundedButton

    /**
     * The bonus dialog currently on screen, replaced by each showBonusDialog call and cleared in
     * onDismissed.
     */
    private var infoDialog: InfoDialogFragment? = null

    /**
     * Registers this fragment as listener on every InfoDialogFragment child that gets attached,
     * including children the fragment manager restores, so their callbacks reach onPositiveClicked
     * and onDismissed.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is InfoDialogFragment) {
            childFragment.setListener(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because presenter is lateinit and the next lines use it.
        ComponentProvider.getCouponComponent().injectAddCoupon(this)
        this.setHasOptionsMenu(true)
        // If arguments are null or lack the key, the elvis branch throws IllegalArgumentException;
        // apply returns its receiver, so the success path never reaches the throw.
        arguments?.getParcelable<AddCouponArgs>("key_add_coupon_args")?.apply {
            presenter.setArgs(this)
        } ?: throw IllegalArgumentException(javaClass.name + " requires argument with key " +
            "key_add_coupon_args of type ${AddCouponArgs::class.java.name}")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // toolbar is assigned in onCreateView, so this relies on the menu being created after the
        // view exists.
        toolbar.tintToolbarIcons(R.color.toolbar_icon_grey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_coupon_add, container, false)
        toolbar = root.findViewById(R.id.toolbar) as Toolbar
        attachToolbar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_close_white)
        // The cast requires the host activity to be an AppCompatActivity.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setTitle(resourceUtils.getString(R.string.new_promo_code))
        promoCodeEditText = root.findViewById<EditText>(R.id.promo_code_edit_text).apply {
            typeface = resourceUtils.loadTypeface("fonts/RobotoMedium.ttf")
        }
        initPromoCodeInput()
        promoCodeErrorTitle = root.findViewById(R.id.promo_code_error_title) as TextView
        promoCodeErrorDescription = root.findViewById(R.id.promo_code_error_description) as TextView
        applyPromoCodeButton = root.findViewById<RoundedButton>(R.id.apply_promo_code_button).apply {
            // Stays disabled until the text watcher in initPromoCodeInput sees non-empty text.
            isEnabled = false
            setOnClickListener { presenter.onSendNow() }
        }
        // Pushes the toolbar below the top window inset
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val newParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
            newParams.topMargin = insets.systemWindowInsetTop
            toolbar.layoutParams = newParams
            // Consuming the insets keeps them from being applied again to child views.
            insets.consumeSystemWindowInsets()
        }
        return root
    }

    override fun onDestroyView() {
        // Detaches before the superclass call so the presenter stops calling view methods while
        // the views are torn down.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId != android.R.id.home) {
            super.onOptionsItemSelected(item)
        } else {
            presenter.onBackPressed()
            true
        }
    }

    override fun onStart() {
        super.onStart()
        // Pairs with performFirstAction in onStop, so each start is matched by one stop call.
        presenter.performSecondAction()
    }

    override fun onStop() {
        super.onStop()
        presenter.performFirstAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Triggers the insets listener set in onCreateView, which sets the toolbar's top margin.
        ViewCompat.requestApplyInsets(view)
        // Attach must come before start so the presenter has a view to call during start.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun savePresenterState(outState: Bundle) {
        presenter.saveState(outState)
    }

    override fun setPromoCode(promoCode: String?) {
        promoCodeEditText.setText(promoCode)
        // Selecting the whole code lets the user replace a preset code by typing.
        promoCodeEditText.setFullTextSelection()
    }

    override fun setPromoCodeEnabled(isEnabled: Boolean) {
        promoCodeEditText.isEnabled = isEnabled
    }

    override fun showKeyboard() {
        KeyboardUtils.showSoftInput(promoCodeEditText)
    }

    override fun hideKeyboard() {
        activity?.apply { KeyboardUtils.hideKeyboard(this) }
    }

    override fun showPromoCodeError(title: String?, description: String?) {
        promoCodeErrorTitle.showIfNotBlank(title)
        promoCodeErrorDescription.showIfNotBlank(description)
    }

    /**
     * Routes VoidCallback.run to the same close handling as the toolbar home button.
     */
    override fun run() {
        presenter.onBackPressed()
    }

    override fun showBonusDialog(title: String, description: String) {
        // Dismisses any earlier dialog so that only one bonus dialog is shown at a time.
        DialogUtils.dismissSafely(infoDialog)

        infoDialog = InfoDialogFragment.Builder()
            .setTitle(title)
            .setDescription(description)
            .setPositiveText(resourceUtils.getString(R.string.done))
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setAnimationStyle(R.style.DialogFadeAnimationStyle)
            .build().also { it?.showSafely(childFragmentManager, "bonus_dialog") }
    }

    private fun initPromoCodeInput() {
        promoCodeEditText.apply {
            // The += operator appends to the existing filter array, so filters set in the layout
            // stay in force and typed letters are upper-cased.
            filters += InputFilter.AllCaps()
            background.clearColorFilter()
            setOnEditorActionListener { _, actionId, event ->
                if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    // Hardware Enter fires both ACTION_DOWN and ACTION_UP; acting only on DOWN (or
                    // on a null event) sends the code once, and returning true consumes both.
                    if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                        KeyboardUtils.hideKeyboard(activity)
                        presenter.onSendNow()
                    }
                    true
                } else {
                    false
                }
            }
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    presenter.onPromoCodeChanged(s.toString())
                    // Example: clearing the text gives START gravity and a disabled button, while
                    // typing "AB" centers the text and enables the button.
                    promoCodeEditText.gravity = if (s.isNullOrEmpty()) Gravity.START else Gravity.CENTER_HORIZONTAL
                    applyPromoCodeButton.isEnabled = !s.isNullOrEmpty()
                }
            })
        }
    }

    override fun setApplyButtonLoading(isLoading: Boolean) {
        applyPromoCodeButton.setProgressState(isLoading)
    }

    override fun dismissInfoDialog() {
        DialogUtils.dismissSafely(infoDialog)
    }

    override fun onDismissed(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: DISMISS", tag)
        // Dropping the reference means later dismissSafely calls no longer target a dialog that is
        // already gone.
        infoDialog = null
    }

    override fun onCancelled(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: BACK", tag)
    }

    override fun onNegativeClicked(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: NEGATIVE", tag)
    }

    override fun onPositiveClicked(tag: String?) {
        Timber.d("Info dialog (tag=%s) callback: POSITIVE", tag)
        // Only the bonus dialog's positive click has an action; clicks from dialogs with other
        // tags are just logged.
        when (tag) {
            "bonus_dialog" -> {
                presenter.onCloseClicked()
            }
        }
    }
}
