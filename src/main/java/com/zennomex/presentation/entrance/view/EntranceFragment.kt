/*
 * Shows the entrance editor: an address label and an entrance field connected to the injected
 * presenter. onCreate injects dependencies and passes the argument data to the presenter.
 * onViewCreated attaches the presenter so it can fill the views. Every keystroke goes to the
 * presenter, which writes back the normalized text. The close button, the done button and the
 * keyboard's done action all end in finishWithResult, which sets the activity result and closes
 * the activity.
 */
package com.zennomex.presentation.entrance.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.entity.EditEntranceData
import com.zennomex.presentation.entrance.presenter.EntrancePresenter
import com.zennomex.util.ResourceProvider
import com.zennomex.navigation.SimpleTextWatcher
import com.zennomex.util.setStatusBarColor

import javax.inject.Inject

import pro.taxi777.Taxi777.R

class EntranceFragment : BaseFragment(), EntranceView {

    companion object {
        fun newInstance(data: EditEntranceData): EntranceFragment {
            return EntranceFragment().apply {
                arguments = Bundle().apply {
                    // onCreate reads the data back under this key.
                    putParcelable("arg_init_data", data)
                }
            }
        }
    }

    @Inject
    lateinit var resourceUtils: ResourceProvider
    @Inject
    lateinit var presenter: EntrancePresenter

    private lateinit var addressText: TextView
    private lateinit var entranceField: EditText

    /**
     * Created with the fragment, so one watcher instance can be removed and added again in
     * showEntrance.
     */
    private val entranceWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onEntranceChanged(sequence?.toString())
        }
    }

    override fun showAddress(address: String?) {
        addressText.text = address
    }

    override fun showEntrance(entrance: String?) {
        // Without removing the watcher, setText would call onEntranceChanged again, which pushes
        // the text back and loops between the view and the presenter.
        entranceField.removeTextChangedListener(entranceWatcher)
        entranceField.setText(entrance)
        // Puts the cursor after the hint and the entrance. Null text places it at 0.
        entranceField.setSelection(entrance?.length ?: 0)
        entranceField.addTextChangedListener(entranceWatcher)
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because the presenter is used just below.
        ComponentProvider.getEntranceComponent().injectEntrance(this)

        // newInstance always sets this argument, so a missing one means the fragment was created
        // some other way.
        val data = arguments?.getParcelable<EditEntranceData?>("arg_init_data")
            ?: throw IllegalArgumentException(javaClass.name + " requires argument with " +
                "key arg_init_data of type ${EditEntranceData::class.java.name}")

        presenter.initData(data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setStatusBarColor(resourceUtils.getColor(R.color.white))
        val view = inflater.inflate(R.layout.fragment_entrance, container, false)

        // Close finishes with RESULT_CANCELED and no data.
        view.findViewById<View>(R.id.close_set_entrance_dialog).setOnClickListener {
            finishWithResult(null)
        }
        view.findViewById<View>(R.id.done_button).setOnClickListener {
            presenter.onDoneClicked()
        }

        addressText = view.findViewById(R.id.entrance_address_text)
        entranceField = view.findViewById<EditText>(R.id.entrance_field).apply {
            addTextChangedListener(entranceWatcher)
            // The keyboard's done action confirms like the done button does. Other actions are
            // left to the default handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.onDoneClicked()
                    true
                } else {
                    false
                }
            }

        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the entrance component held by ComponentProvider once the fragment is gone.
        ComponentProvider.clearEntranceComponent()
    }

    override fun onDestroyView() {
        // Detached before the views are torn down, so the presenter stops writing into destroyed
        // widgets.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching here, after onCreateView has bound addressText and entranceField, lets the
        // presenter's first show calls reach initialized views.
        presenter.attach(this, savedPresenterState)
    }

    override fun finishWithResult(data: EditEntranceData?) {
        if (data != null) {
            val intent = Intent()
            // Same key the activity reads its input from, so the caller gets the edited data back
            // under the key it sent.
            intent.putExtra("extra_change_order_data", data)
            activity?.setResult(Activity.RESULT_OK, intent)
        } else {
            activity?.setResult(Activity.RESULT_CANCELED)
        }
        activity?.finish()

        // Same exit animation as EntranceActivity.onBackPressed.
        activity?.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_exit_to_bottom)
    }
}
