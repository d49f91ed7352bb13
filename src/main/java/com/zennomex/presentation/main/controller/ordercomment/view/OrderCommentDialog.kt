/*
 * Full-height bottom sheet with a single text field for the order comment. Every keystroke is
 * pushed to the presenter. The back arrow, the done button and the system back press all end with
 * the presenter saving and closing. Injection happens in onCreate and listeners are wired in
 * onCreateView. onViewCreated then attaches the presenter and calls start, which fills the field
 * and raises the keyboard.
 */
package com.zennomex.presentation.main.controller.ordercomment.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.zennomex.mvp.BaseDialogFragment
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.controller.ordercomment.presenter.OrderCommentPresenter
import com.zennomex.ui.dialog.CmBottomSheetDialog
import com.zennomex.util.DialogUtils
import com.zennomex.navigation.SimpleTextWatcher
import com.zennomex.navigation.VoidCallback
import com.zennomex.util2.KeyboardUtils
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class OrderCommentDialog : BaseDialogFragment(), OrderCommentView {

    companion object Factory {
        fun create() = OrderCommentDialog()
    }

    @Inject lateinit var presenter: OrderCommentPresenter

    private lateinit var commentText: EditText

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = CmBottomSheetDialog.Builder()
                .setFullHeight(true)
                .build(requireContext())
        dialog.setBackPressListener(object : VoidCallback {
            override fun run() {
                presenter.onBackClicked()
            }
        })
        // Turns off the dialog's own cancel on back press or outside touch, so closing always goes
        // through the presenter, which saves the comment first.
        isCancelable = false
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireActivity() as MainActivity).activityComponent.injectOrderComment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bs_order_comment, container, false)

        view.findViewById<View>(R.id.back_button).setOnClickListener { presenter.onBackClicked() }
        view.findViewById<View>(R.id.done_button).setOnClickListener { presenter.onDoneClicked() }

        commentText = view.findViewById(R.id.comment_text)
        // This listener also fires when setCommentText fills the field during start, which hands
        // the presenter the text it has just loaded.
        commentText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onCommentChanged(s.toString())
            }
        })
        return view
    }

    override fun onDestroyView() {
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach must come before start, because start reaches this view through the presenter's
        // nullable view reference.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun setCommentText(text: String?, position: Int) {
        commentText.setText(text)
        commentText.setSelection(position)
    }

    override fun showKeyboard() {
        // The request is posted to the field's message queue so it runs after the current pass,
        // once the newly created field is attached.
        commentText.post {
            KeyboardUtils.showSoftInput(commentText)
        }
    }

    override fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(commentText)
    }

    override fun close() {
        DialogUtils.dismissSafely(this)
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

}
