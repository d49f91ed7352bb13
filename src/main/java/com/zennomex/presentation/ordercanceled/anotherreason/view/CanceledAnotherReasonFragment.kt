/*
 * Shows the cancel-reason text field and submit button and passes every user event to the injected
 * presenter. It reads its OrderCanceledArgs from arguments in onCreate and wires listeners in
 * onCreateView. It attaches the presenter and calls start in onViewCreated, and detaches it in
 * onDestroyView.
 */
package com.zennomex.presentation.ordercanceled.anotherreason.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.ordercanceled.OrderCanceledArgs
import com.zennomex.presentation.ordercanceled.anotherreason.presenter.CanceledAnotherReasonPresenter
import com.zennomex.navigation.SimpleTextWatcher
import com.zennomex.util2.KeyboardUtils
import pro.taxi777.Taxi777.R

class CanceledAnotherReasonFragment : BaseFragment(), CanceledAnotherReasonView {

    companion object {
        /**
         * Stores args under "key_args", the same key onCreate reads back.
         */
        fun newInstance(args: OrderCanceledArgs): CanceledAnotherReasonFragment {
            return CanceledAnotherReasonFragment().apply {
                arguments = Bundle().apply { putParcelable("key_args", args) }
            }
        }
    }

    private lateinit var anotherReasonEditText: EditText
    private lateinit var actionButton: Button

    lateinit var presenter: CanceledAnotherReasonPresenter

    override fun setReasonText(text: String?, selectionStart: Int) {
        // setText also fires the text watcher, so the presenter receives the same text again
        // through onAnotherReasonChanged.
        anotherReasonEditText.setText(text)
        anotherReasonEditText.setSelection(selectionStart)
    }

    override fun closeScreen() {
        // Finishes the hosting activity and opens the main orders screen with a fade; does nothing
        // if no longer attached to an activity.
        activity?.let {
            it.finish()
            it.startActivity(MainActivity.createOrdersIntent(it))
            it.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    /**
     * Back callback from VoidCallback, routed to the same presenter path as the back button.
     */
    override fun run() {
        presenter.onBackClicked()
    }

    override fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(anotherReasonEditText)
    }

    override fun showKeyboard() {
        // Posted so the keyboard request runs after the view is attached to a window.
        anotherReasonEditText.post { KeyboardUtils.showSoftInput(anotherReasonEditText) }
    }

    override fun setActionEnabled(isEnabled: Boolean) {
        actionButton.isEnabled = isEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first: presenter is lateinit and is used right below.
        ComponentProvider.getOrderCanceledComponent().injectCancelReasons(this)
        // Missing args fail here at creation rather than on the first submit.
        val args = arguments?.getParcelable<OrderCanceledArgs>("key_args")
            ?: throw IllegalArgumentException(
                "${javaClass.name} " +
                    "requires argument with key key_args of type ${OrderCanceledArgs::class.java.name}"
            )

        presenter.setArgs(args)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_another_reason, container, false)
        view.findViewById<View>(R.id.back_button).setOnClickListener { presenter.onBackClicked() }
        anotherReasonEditText = view.findViewById(R.id.another_reason_edit_text)
        actionButton = view.findViewById(R.id.action_button)
        actionButton.setOnClickListener { presenter.onSubmitClicked() }
        anotherReasonEditText.addTextChangedListener(object : SimpleTextWatcher() {

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onAnotherReasonChanged(text.toString())
            }
        })

        return view
    }

    override fun onDestroyView() {
        // Detaches before the view is torn down so the presenter stops calling into released
        // widgets.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // start needs the widgets from onCreateView and the state restored by attach, so this
        // order matters.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }
}
