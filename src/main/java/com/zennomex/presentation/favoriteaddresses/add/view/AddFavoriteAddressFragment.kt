/*
 * Fragment screen that edits one favorite address as the view half of a presenter pair: field
 * edits, button taps and menu taps go to AddFavoriteAddressPresenter, and the presenter calls back
 * the view methods to fill fields, swap buttons and show progress or messages. Setup runs in a
 * fixed order. onCreate injects the presenter and hands it the parcelable arguments, onCreateView
 * wires the widgets, and onViewCreated attaches and starts the presenter, which onDestroyView
 * detaches again. Picking a street address goes out to AddressPickerActivity and comes back
 * through onActivityResult. Removing an address passes through a confirmation dialog, and
 * favoriteAddressId holds the target id until a positive click or a dismissal.
 */
package com.zennomex.presentation.favoriteaddresses.add.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.zennomex.domain.entity.AddressEntity
import com.zennomex.entity.AddressCategory
import com.zennomex.presentation.addresspicker.AddressPickerActivity
import com.zennomex.presentation.entity.AddFavoriteAddressArgs
import com.zennomex.presentation.entity.SearchAddressArgs
import com.zennomex.presentation.entity.SearchAddressResult
import com.zennomex.presentation.favoriteaddresses.add.presenter.AddFavoriteAddressPresenter
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.navigation.ViewPropertyAnimatorListenerAdapter
import com.zennomex.navigation.SimpleTextWatcher
import com.zennomex.ui.dialog.InfoDialogFragment
import com.zennomex.ui.view.RoundedButton
import com.zennomex.util.ResourceProvider
import com.zennomex.util.Utils
import com.zennomex.util.attachToolbar
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.setFocusableAndClickable
import com.zennomex.util.setFullTextSelection
import com.zennomex.util.tintToolbarIcons
import com.zennomex.util2.KeyboardUtils
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import timber.log.Timber
import pro.taxi777.Taxi777.R

/**
 * Also listens to the removal confirmation dialog, whose callbacks are wired in onAttachFragment
 * and told apart by tag.
 */
class AddFavoriteAddressFragment : BaseFragment(), AddFavoriteAddressView, InfoDialogFragment.InfoDialogListener {

    /**
     * Runs the second phase of a two-phase button swap started by crossfadeViews. Once hideView
     * has slid down by panelHeight and faded out, it raises showView from the same offset. With
     * CROSSFADE_DURATION at 300 ms per phase, a full swap takes about 600 ms.
     */
    private inner class ButtonCrossfadeListener(private val hideView: View,
                                                private val showView: View) : ViewPropertyAnimatorListenerAdapter() {
        override fun onAnimationEnd(view: View) {
            // Hide old button and slide the new one in
            applyViewVisibility(hideView, false)
            // Place the new button below the panel, transparent but visible
            showView.translationY = panelHeight
            // Alpha is zeroed before VISIBLE is set, so the button does not appear at full opacity
            // at its offset position before the fade starts.
            showView.alpha = 0f
            showView.visibility = View.VISIBLE

            ViewCompat.animate(showView)
                    .setDuration(CROSSFADE_DURATION)
                    .setInterpolator(bezInterpolator)
                    .translationY(0f)
                    .alpha(1f)
                    .setListener(ButtonCrossfadeEndListener())
                    .start()
        }

        /**
         * If the slide-out is cancelled, the swap is finished at once so neither button is left
         * half faded or offset.
         */
        override fun onAnimationCancel(view: View) {
            // Hide old and show new button without animation
            applyViewVisibility(hideView, false)
            applyViewVisibility(showView, true)
        }

        /**
         * Only cancellation of the slide-in phase needs handling, because a normal end already
         * leaves showView at translation 0 and alpha 1.
         */
        private inner class ButtonCrossfadeEndListener : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationCancel(view: View) {
                // Hide old and show new button without animation
                applyViewVisibility(hideView, false)
                applyViewVisibility(showView, true)
            }
        }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var addressNameField: EditText
    private lateinit var addressFieldParent: TextInputLayout
    private lateinit var entranceFieldParent: TextInputLayout
    private lateinit var commentFieldParent: TextInputLayout
    private lateinit var addressField: EditText
    private lateinit var entranceField: EditText
    private lateinit var commentField: EditText
    /**
     * Nullable because the menu item and its action text exist only after onCreateOptionsMenu
     * runs. Every use goes through a safe call, so calls that come earlier do nothing.
     */
    private var removeMenuItem: MenuItem? = null
    private var removeActionText: TextView? = null
    private lateinit var actionButtonsPanel: ViewGroup
    private lateinit var saveButton: RoundedButton
    private lateinit var selectButton: RoundedButton
    /**
     * Height of the action buttons panel in pixels, read in onCreateView. It is the vertical
     * distance a button slides through during a swap.
     */
    private var panelHeight: Float = 0.toFloat()
    // Store id of favorite address, that should be removed
    private var favoriteAddressId: String? = null

    /**
     * The removal confirmation currently shown, kept so that a new request or a state save can
     * dismiss it. onDismissed sets it back to null.
     */
    private var confirmDialog: InfoDialogFragment? = null

    @Inject
    lateinit var presenter: AddFavoriteAddressPresenter
    @Inject
    lateinit var resourceUtils: ResourceProvider

    /**
     * Both crossfade phases share it, so the hide and show motions follow the same easing curve.
     */
    private val bezInterpolator: Interpolator = Utils.newBezInterpolator()

    override fun showFavoriteAddress(addressEntity: AddressEntity) {
        Timber.d("Show favorite address: " + addressEntity)
        // The category decides the name text. HOME and JOB get fixed localized labels, so a JOB
        // entry reads the job_address string. FAVORITE shows its own name unless that name is null
        // or blank, and then, as with any other category, the field is left empty.
        addressNameField.setText(
                when (addressEntity.addressSpec) {
                    AddressCategory.HOME -> resourceUtils.getString(R.string.home_address)
                    AddressCategory.JOB -> resourceUtils.getString(R.string.job_address)
                    AddressCategory.FAVORITE ->
                        if (addressEntity.addressName.isNullOrBlank()) null else addressEntity.addressName
                    else -> null
                })
        // The name is editable only for categories other than HOME and JOB, so the fixed labels
        // cannot be overwritten.
        addressNameField.setFocusableAndClickable(!(addressEntity.addressSpec == AddressCategory.HOME
                || addressEntity.addressSpec == AddressCategory.JOB))
        addressNameField.setFullTextSelection()

        // setText fires the text watchers added in onCreateView, so filling the fields here also
        // pushes each value back through the presenter's setters.
        addressField.setText(addressEntity.formattedAddress)
        entranceField.setText(addressEntity.entrance)
        commentField.setText(addressEntity.comment)

        addressNameField.setFullTextSelection()
        entranceField.setFullTextSelection()
        commentField.setFullTextSelection()
    }

    /**
     * When the remove item turns visible after being hidden, its action text fades in over 150 ms.
     * Making it visible while it is already visible skips the fade.
     */
    override fun setProgressVisible(visible: Boolean) {
        removeMenuItem?.let { removeMenuItem ->
            if (!removeMenuItem.isVisible && visible) {
                removeActionText?.let { removeActionText ->
                    removeActionText.alpha = 0f
                    ViewCompat.animate(removeActionText)
                            .alpha(1f)
                            .setDuration(150L)
                            .start()
                }
            }

            removeMenuItem.isVisible = visible
        }

        removeMenuItem?.isVisible = visible
    }

    /**
     * This always ends with selectButton hidden and saveButton shown. The flag only chooses
     * between the animated swap and an instant one.
     */
    override fun setEmptyStateVisible(visible: Boolean) {
        crossfadeViews(selectButton, saveButton, visible)
    }

    /**
     * The reverse swap: saveButton goes and selectButton appears, animated only when enabled is
     * true.
     */
    override fun setSaveEnabled(enabled: Boolean) {
        crossfadeViews(saveButton, selectButton, enabled)
    }

    /**
     * While visible is true, the remove action text stops taking clicks, every input field drops
     * focus and the save button shows its progress state. Passing false restores clicks and clears
     * the progress state.
     */
    override fun setListVisible(visible: Boolean) {
        removeActionText?.isClickable = !visible

        if (visible) {
            addressNameField.clearFocus()
            addressField.clearFocus()
            entranceField.clearFocus()
            commentField.clearFocus()
        }

        saveButton.setProgressState(visible)
    }

    /**
     * Shows or hides the whole buttons panel, save and select buttons alike.
     */
    override fun setRefreshing(refreshing: Boolean) {
        actionButtonsPanel.changeVisibilityIfNeed(refreshing)
    }

    override fun showMessage(text: String) {
        selectButton.setText(text)
    }

    /**
     * showMessage is taken by the select button text here, so errors go to the base toast.
     */
    override fun showError(message: String) {
        super.showMessage(message)
    }

    /**
     * Opens the remove confirmation dialog for the given id. The id is stored first so that
     * onPositiveClicked can act on it, and any earlier dialog is dismissed so only one stays open.
     * With no attached activity, the id is stored but no dialog appears.
     */
    override fun showToast(favoriteAddressId: String) {
        // Remember id of favorite address that should be deleted
        this.favoriteAddressId = favoriteAddressId

        // If confirmation dialog is already shown, dismiss it
        Utils.dismissDialog(confirmDialog)

        if (activity != null) {
            // Create 'Remove address confirmation' dialog
            val builder = InfoDialogFragment.Builder()
            builder.setPositiveGrayStyle(true)
            builder.setTitle(resourceUtils.getString(R.string.message_remove_favorite_address))
            builder.setDescription(resourceUtils.getString(R.string.remove_favorite_address_description))
            builder.setPositiveText(resourceUtils.getString(R.string.delete))
            builder.setNegativeText(resourceUtils.getString(R.string.do_not_delete))
            builder.setCancelable(true)
            // Back can cancel the dialog but a touch outside cannot, so it closes only through its
            // buttons or back.
            builder.setCanceledOnTouchOutside(false)
            builder.setAnimationStyle(R.style.DialogFadeAnimationStyle)
            confirmDialog = builder.build()

            // Shown through childFragmentManager under the tag, so onAttachFragment registers this
            // fragment as its listener and the callbacks can match it by tag.
            confirmDialog?.show(childFragmentManager, REMOVE_FAVORITE_ADDRESS_DIALOG_TAG)
        }
    }

    override fun savePresenterState(extras: Bundle) {
        presenter.saveState(extras)
    }

    override fun hideKeyboard() {
        val activity = activity
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity)
        }
    }

    /**
     * Request code 3 must match the check in onActivityResult. The arguments travel under the key
     * the picker reads.
     */
    override fun openSearchAddress(searchAddressArgs: SearchAddressArgs) {
        activity?.let {
            val intent = Intent(it, AddressPickerActivity::class.java)
            intent.putExtra("extra_search_address_args", searchAddressArgs)
            startActivityForResult(intent, 3)
        }
    }

    /**
     * Returns RESULT_OK with extra_finish_screen set to true to whichever screen started the host
     * activity, then finishes that activity.
     */
    override fun finishSelection() {
        activity?.let {
            val data = Intent()
            data.putExtra("extra_finish_screen", true)
            it.setResult(Activity.RESULT_OK, data)
            it.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 3 that carries data is passed on. A cancelled
        // picker leaves the presenter untouched.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK
                && data != null) {
            val searchAddressResult = data.getParcelableExtra<SearchAddressResult>("extra_search_address_result")
            presenter.applySearchResult(searchAddressResult)
        }
    }

    /**
     * Runs whenever a child fragment attaches, so any InfoDialogFragment shown under this fragment
     * reports its button and dismiss callbacks here.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is InfoDialogFragment) {
            childFragment.setListener(this)
        }
    }

    /**
     * Injection must come before any presenter call. Missing or wrongly typed arguments fail fast
     * with IllegalArgumentException, so the fragment should be built with newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getFavoriteAddressesComponent().injectAddFavoriteAddress(this)
        setHasOptionsMenu(true)
        val args = arguments?.getParcelable<AddFavoriteAddressArgs>(ARGS_KEY)
                ?: throw IllegalArgumentException(javaClass.name + " requires argument with key " + ARGS_KEY
                        + " of type " + AddFavoriteAddressArgs::class.java.name)
        presenter.setArguments(args)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add_favorite_address_menu, menu)
        // The remove item uses a custom action view, and the text view inside it takes the click
        // that calls presenter.onAddressClicked.
        removeMenuItem = menu.findItem(R.id.remove_item)
        val actionView = removeMenuItem?.actionView
        removeActionText = actionView?.findViewById(R.id.text)
        removeActionText?.let {
            it.setTextColor(resourceUtils.getColor(R.color.dark_grey))
            it.text = resourceUtils.getString(R.string.delete)
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    presenter.onAddressClicked()
                }
            })
        }
        super.onCreateOptionsMenu(menu, inflater)
        // toolbar is assigned in onCreateView, so this tint relies on the view existing by the
        // time the menu is built.
        toolbar.tintToolbarIcons(R.color.toolbar_icon_grey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View {
        val view = inflater.inflate(R.layout.fragment_add_favorite_address, container, false)

        toolbar = view.findViewById(R.id.toolbar)
        attachToolbar(toolbar)

        panelHeight = resourceUtils.getDimension(R.dimen.action_buttons_panel_height)

        addressNameField = view.findViewById(R.id.address_name)
        // Only the name field gets the medium typeface, loaded from the assets path.
        addressNameField.setTypeface(resourceUtils.loadTypeface("fonts/RobotoMedium.ttf"))
        addressNameField.imeOptions = EditorInfo.IME_ACTION_DONE
        addressNameField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.setAddressName(s.toString())
            }
        })

        addressFieldParent = view.findViewById(R.id.address_text_input_parent)
        addressFieldParent.hint = resourceUtils.getString(R.string.address)
        addressField = view.findViewById(R.id.address_text_input)
        // A null key listener plus no focus makes the address field read-only. A tap asks the
        // presenter to open the search screen instead of typing, and the text changes only through
        // showFavoriteAddress.
        addressField.keyListener = null
        addressField.isFocusable = false
        addressField.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.openAddressSearch()
            }
        })

        entranceFieldParent = view.findViewById(R.id.entrance_text_input_parent)
        entranceFieldParent.hint = resourceUtils.getString(R.string.entrance)
        entranceField = view.findViewById(R.id.entrance_text_input)
        entranceField.imeOptions = EditorInfo.IME_ACTION_NEXT
        // Digits only and at most two characters, so typing 1, 2, 3 leaves "12", and the presenter
        // receives "1" and then "12".
        entranceField.inputType = InputType.TYPE_CLASS_NUMBER
        entranceField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))
        entranceField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.setEntrance(s.toString())
            }
        })

        commentFieldParent = view.findViewById(R.id.comment_text_input_parent)
        commentFieldParent.hint = resourceUtils.getString(R.string.address_comment_hint)
        commentField = commentFieldParent.findViewById(R.id.comment_text_input)
        commentField.imeOptions = EditorInfo.IME_ACTION_DONE
        commentField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.setComment(s.toString())
            }
        })

        actionButtonsPanel = view.findViewById(R.id.action_buttons_panel)

        saveButton = view.findViewById(R.id.save_button)
        saveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.saveAddress()
            }
        })
        selectButton = view.findViewById(R.id.select_button)
        selectButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Right after confirming, the buttons animate back to the save button, without
                // waiting for any presenter reply.
                presenter.confirmAddressSelection()
                setEmptyStateVisible(true)
            }
        })

        // Apply window insets
        ViewCompat.setOnApplyWindowInsetsListener(view, object : OnApplyWindowInsetsListener {
            // Moves the toolbar below the status bar by using the top system window inset as its
            // top margin. The insets are then consumed so they are not applied again further down
            // the hierarchy.
            override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                val barParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
                barParams.topMargin = insets.systemWindowInsetTop
                toolbar.setLayoutParams(barParams)
                return insets.consumeSystemWindowInsets()
            }
        })

        return view
    }

    override fun onDestroyView() {
        // Detaching comes before super, so the presenter stops calling the view before its widgets
        // are torn down.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.closeScreen()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Each time the menu is prepared, the presenter is asked again to set the button state.
        presenter.showSaveButton()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // If confirmation dialog is shown, dismiss it
        if (confirmDialog != null && confirmDialog!!.hasTag(REMOVE_FAVORITE_ADDRESS_DIALOG_TAG)) {
            Utils.dismissDialog(confirmDialog)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()

        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Triggers the insets listener set in onCreateView, so the toolbar margin is applied on
        // first layout.
        ViewCompat.requestApplyInsets(view)
        // Attach must precede start so that the presenter has a view and its saved state when it
        // begins pushing data.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun onCancelled(tag: String?) {
        Timber.d("Info dialog (tag=$tag) callback: BACK")
    }

    /**
     * Dismissal clears the dialog reference and, for the removal dialog, the pending id, so a
     * later positive callback cannot remove a stale address.
     */
    override fun onDismissed(tag: String?) {
        Timber.d("Info dialog (tag=$tag) callback: DISMISS")

        // Remove dialog instance
        confirmDialog = null

        // Reset saved data
        when (tag) {
            REMOVE_FAVORITE_ADDRESS_DIALOG_TAG -> favoriteAddressId = null
        }
    }

    override fun onNegativeClicked(tag: String?) {
        Timber.d("Info dialog (tag=$tag) callback: NEGATIVE")
    }

    override fun onPositiveClicked(tag: String?) {
        Timber.d("Info dialog (tag=$tag) callback: POSITIVE")
        when (tag) {
            REMOVE_FAVORITE_ADDRESS_DIALOG_TAG -> {
                // Copied to a local so the null check holds for the call. A null id means no
                // removal is pending, and the tap does nothing.
                val localFavoriteAddressId = favoriteAddressId
                if (localFavoriteAddressId != null) {
                    presenter.removeFavoriteAddress(localFavoriteAddressId)
                }
            }
        }
    }

    /**
     * Resetting translation and alpha first leaves a view at its rest position when it is shown or
     * hidden mid-animation, not offset or transparent.
     */
    private fun applyViewVisibility(view: View, visible: Boolean) {
        view.translationY = 0f
        view.alpha = 1f
        view.changeVisibilityIfNeed(visible)
    }

    /**
     * When animate is true, hideView slides down by panelHeight while fading out, and
     * ButtonCrossfadeListener then brings showView in. Otherwise both views snap to their final
     * state at once.
     */
    private fun crossfadeViews(hideView: View, showView: View, animate: Boolean) {
        if (animate) {
            ViewCompat.animate(hideView)
                    .setDuration(CROSSFADE_DURATION)
                    .setInterpolator(bezInterpolator)
                    .translationY(panelHeight)
                    .alpha(0f)
                    .setListener(ButtonCrossfadeListener(hideView, showView))
                    .start()
        } else {
            applyViewVisibility(hideView, false)
            applyViewVisibility(showView, true)
        }
    }

    companion object {

        /**
         * Applies to each phase, so a full animated swap lasts 600 ms.
         */
        private const val CROSSFADE_DURATION: Long = 300

        /**
         * Identifies the removal confirmation when it is shown, in the hasTag check and in each
         * dialog callback.
         */
        private const val REMOVE_FAVORITE_ADDRESS_DIALOG_TAG = "tag_remove_favorite_address_confirm_dialog"

        private const val ARGS_KEY = "add_favorite_address_args"

        /**
         * Packs the arguments under ARGS_KEY, the only key onCreate reads.
         */
        fun newInstance(addFavoriteAddressArgs: AddFavoriteAddressArgs): AddFavoriteAddressFragment {
            val fragment = AddFavoriteAddressFragment()

            val args = Bundle()
            args.putParcelable(ARGS_KEY, addFavoriteAddressArgs)
            fragment.arguments = args
            return fragment
        }
    }
}
