/*
 * Shows one editable profile field. Text changes, submit and back presses go to
 * ChangeUserFieldPresenter, which drives the screen through the ChangeUserFieldView methods.
 * onCreate injects dependencies and passes the presenter the ChangeUserFieldArgs from the
 * arguments bundle, and onCreateView binds the widgets. onViewCreated then attaches and starts the
 * presenter, and onDestroyView detaches it.
 */
package com.zennomex.presentation.changeuserfield.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.changeuserfield.ChangeUserFieldArgs
import com.zennomex.presentation.changeuserfield.presenter.ChangeUserFieldPresenter
import com.zennomex.ui.view.CustomShimmerLayout
import com.zennomex.util.ResourceProvider
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.navigation.SimpleTextWatcher
import com.zennomex.navigation.VoidCallback
import com.zennomex.util.setFullTextSelection
import com.zennomex.util2.KeyboardUtils
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class ChangeUserFieldFragment : BaseFragment(), ChangeUserFieldView, VoidCallback {

    /**
     * The widgets below are bound in onCreateView, and any view method called before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var valueEditText: EditText
    private lateinit var saveButton: FrameLayout
    private lateinit var saveLabel: TextView
    private lateinit var errorText: TextView
    private lateinit var titleText: TextView
    private lateinit var additionalInfoText: TextView
    private lateinit var saveShimmerLayout: CustomShimmerLayout

    /**
     * These fields are filled by the injectChangeUserField call in onCreate and must not be used
     * before it.
     */
    @Inject
    lateinit var resourceUtils: ResourceProvider

    @Inject
    lateinit var presenter: ChangeUserFieldPresenter

    override fun setErrorVisible(visible: Boolean) {
        errorText.changeVisibilityIfNeed(visible)
    }

    override fun startSaveProgress() {
        saveShimmerLayout.startShimmerAnimation()
    }

    /**
     * setText fires the text watcher added in onCreateView, so the presenter also receives
     * onValueChanged for a value it sets itself.
     */
    override fun setValue(value: String?) {
        valueEditText.setText(value)
        valueEditText.setFullTextSelection()
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun showError(text: String) {
        errorText.text = text
        errorText.changeVisibilityIfNeed(true)
    }

    /**
     * This is the VoidCallback entry point, and the back button calls it too, so both paths reach
     * presenter.onCancel.
     */
    override fun run() {
        presenter.onCancel()
    }

    override fun stopSaveProgress() {
        saveShimmerLayout.stopShimmerAnimation()
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    override fun hideKeyboard() {
        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }

    override fun setHint(hint: String) {
        valueEditText.hint = hint
    }

    override fun showKeyboard() {
        KeyboardUtils.showSoftInput(valueEditText)
    }

    override fun setTitle(text: String) {
        titleText.text = text
    }

    override fun setSaveLabelColor(color: Int) {
        saveLabel.setTextColor(color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because presenter is a lateinit field that init is called
        // on.
        ComponentProvider.getProfileComponent().injectChangeUserField(this)
        // A missing argument fails at once with IllegalArgumentException instead of leaving the
        // presenter uninitialised, and newInstance is what supplies it.
        presenter.init(
            arguments?.getParcelable<ChangeUserFieldArgs>(KEY_SCREEN_ARGS)
                ?: throw IllegalArgumentException(
                    "${javaClass.name} requires argument with key $KEY_SCREEN_ARGS of type " +
                        ChangeUserFieldArgs::class.java.name
                )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_change_user_field, container, false)
        view.findViewById<View>(R.id.back_button).setOnClickListener { run() }
        valueEditText = view.findViewById(R.id.user_field_edit_text)
        // Every change is reported, including the setText in setValue, and the presenter is told
        // before the gravity changes.
        valueEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onValueChanged(s.toString())
                // Text is centred while the field has input and aligned to the start while it is empty.
                valueEditText.gravity = if (s.isNotEmpty()) Gravity.CENTER_HORIZONTAL else Gravity.START
            }
        })
        saveButton = view.findViewById(R.id.save_button)
        // While setSaveEnabled(false) is in effect the view is disabled, so clicks never reach
        // onSubmit.
        saveButton.setOnClickListener { presenter.onSubmit() }
        saveShimmerLayout = view.findViewById(R.id.save_shimmer)
        saveLabel = view.findViewById(R.id.save_label)
        errorText = view.findViewById(R.id.error_text)
        titleText = view.findViewById(R.id.title)
        additionalInfoText = view.findViewById(R.id.info_text)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the getProfileComponent call in onCreate.
        ComponentProvider.clearProfileComponent()
    }

    override fun onDestroyView() {
        // Detaching happens before super.onDestroyView, so the presenter stops driving the widgets
        // while they still exist; it mirrors attach in onViewCreated.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attach comes before start so that the presenter has this view to drive when it starts.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun setSaveEnabled(enabled: Boolean) {
        // When enabled, the button gets the main background, a white label and clicks. When
        // disabled, it gets the inactive background, a light blue-grey label and no clicks. Either
        // way it overwrites any colour set by setSaveLabelColor.
        saveButton.background = resourceUtils.getDrawable(
            if (enabled) R.drawable.bg_btn_main else R.drawable.bg_btn_save_inactive
        )
        saveButton.isEnabled = enabled
        saveLabel.setTextColor(resourceUtils.getColor(if (enabled) R.color.white else R.color.light_blue_grey))
    }

    override fun setAdditionalInfo(text: String?) {
        additionalInfoText.text = text
        // The line is hidden for null or blank text, so "  " is assigned but not shown.
        additionalInfoText.changeVisibilityIfNeed(!text.isNullOrBlank())
    }

    companion object {
        private const val KEY_SCREEN_ARGS = "key_change_user_field_screen_args"

        /**
         * This is how the fragment gets the required argument, since onCreate throws when the
         * bundle entry is missing.
         */
        fun newInstance(changeUserFieldArgs: ChangeUserFieldArgs): ChangeUserFieldFragment {
            val fragment = ChangeUserFieldFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_SCREEN_ARGS, changeUserFieldArgs)
            fragment.arguments = bundle
            return fragment
        }
    }
}
