/*
 * Shows a comment editor with a toolbar, a text field and a support switch, passes each edit and
 * switch change to CommentPresenter, and renders what the presenter sends back through
 * CommentView. The lifecycle sets the order of calls: onCreate injects the presenter and gives it
 * the required screen args, onCreateView builds the views, onViewCreated attaches and starts the
 * presenter, onDestroyView detaches it, and onDestroy clears the DI component. The Done menu
 * action submits, while the navigation icon and run() both cancel.
 */
package com.zennomex.presentation.comment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.navigation.SimpleTextWatcher
import com.zennomex.navigation.VoidCallback
import com.zennomex.presentation.comment.CommentScreenArgs
import com.zennomex.presentation.comment.presenter.CommentPresenter
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.util.setFullTextSelection
import com.zennomex.util.tintToolbarIcons
import com.zennomex.util2.KeyboardUtils
import pro.taxi777.Taxi777.R

class CommentFragment : BaseFragment(), CommentView, VoidCallback {

    /**
     * Set by injectComment in onCreate, so it must not be used before that call.
     */
    lateinit var presenter: CommentPresenter
    lateinit var resourceUtils: ResourceProvider
    private lateinit var toolbar: Toolbar
    private lateinit var commentEditText: EditText
    /**
     * Stays null until the options menu is created, or if the menu item has no action view with a
     * text view.
     */
    private var doneTextView: TextView? = null
    private var doneItem: MenuItem? = null
    private lateinit var supportRequiredSwitch: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getCommentComponent().injectComment(this)
        setHasOptionsMenu(true)
        // Fails at once with IllegalArgumentException when the fragment was not built through
        // newInstance, so the presenter never runs without args.
        presenter.setScreenArgs(
            arguments?.getParcelable<CommentScreenArgs>(KEY_COMMENT_SCREEN_ARGS)
                ?: throw IllegalArgumentException(
                    "${javaClass.name} requires argument with key $KEY_COMMENT_SCREEN_ARGS of type ${CommentScreenArgs::class.java.name}"
                )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_comment, container, false)
        toolbar = fragmentView.findViewById(R.id.toolbar)
        attachToolbar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_close_white)
        (activity as AppCompatActivity).supportActionBar?.title = resourceUtils.getString(R.string.comment)
        commentEditText = fragmentView.findViewById(R.id.comment_edit_text)
        // Fires on programmatic setText as well as typing, so setCommentText also reports the text
        // back to the presenter.
        commentEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onCommentChanged(s.toString())
            }
        })
        supportRequiredSwitch = fragmentView.findViewById(R.id.support_required_switch)
        // Also fires when setSupportRequired changes the checked state, not only when the user
        // taps the switch.
        supportRequiredSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onSupportRequiredChanged(isChecked)
        }
        // Keeps the toolbar below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(fragmentView) { _, insets ->
            (toolbar.layoutParams as ViewGroup.MarginLayoutParams).also {
                // The margin equals the top system inset, so a 24-pixel status bar inset pushes
                // the toolbar down 24 pixels.
                it.topMargin = insets.systemWindowInsetTop
            }.let {
                toolbar.layoutParams = it
            }
            // Consuming the insets keeps child views from applying the same top offset again.
            insets.consumeSystemWindowInsets()
        }
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Triggers the inset listener above once the view exists, so the toolbar margin is set on
        // first display.
        ViewCompat.requestApplyInsets(view)
        // The view must be attached before start so the presenter has a target for its first
        // updates.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun savePresenterState(outState: Bundle) {
        presenter.saveState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.comment_menu, menu)
        doneItem = menu.findItem(R.id.done_item)
        // Each safe call makes the chain yield null when the item, its action view or the text
        // view is missing.
        doneTextView = doneItem?.run {
            actionView
        }?.findViewById<TextView?>(R.id.text)?.apply {
            setTextColor(resourceUtils.getColor(R.color.main_primary_color))
            text = resourceUtils.getString(R.string.done)
            setOnClickListener { presenter.submit() }
        }
        super.onCreateOptionsMenu(menu, inflater)
        toolbar.tintToolbarIcons(R.color.toolbar_icon_grey)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id comes from the toolbar's navigation (close) icon, which cancels instead of
        // going back.
        return if (item.itemId == android.R.id.home) {
            presenter.cancel()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        // Detaching before the views are torn down stops the presenter from calling into destroyed
        // views.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the comment component taken in onCreate.
        ComponentProvider.clearCommentComponent()
    }

    override fun setCommentText(text: String?) {
        commentEditText.setText(text)
        commentEditText.setFullTextSelection()
    }

    override fun setCommentHint(hint: String?) {
        commentEditText.hint = hint
    }

    override fun setSupportRequired(supportRequired: Boolean) {
        supportRequiredSwitch.isChecked = supportRequired
    }

    /**
     * VoidCallback entry point; it cancels in the same way as the close icon.
     */
    override fun run() {
        presenter.cancel()
    }

    override fun showKeyboard() {
        KeyboardUtils.showSoftInput(commentEditText)
    }

    override fun hideKeyboard() {
        // With no host activity the call is skipped.
        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }

    companion object {

        internal const val KEY_COMMENT_SCREEN_ARGS = "key_comment_screen_args"

        /**
         * Supplies the CommentScreenArgs that onCreate insists on.
         */
        fun newInstance(commentScreenArgs: CommentScreenArgs): CommentFragment {
            return CommentFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_COMMENT_SCREEN_ARGS, commentScreenArgs) }
            }
        }
    }
}
