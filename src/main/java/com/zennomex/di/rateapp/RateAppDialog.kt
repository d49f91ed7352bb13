/*
 * Shows a non-dismissable two-button dialog whose yes, no and back actions all go to
 * RateAppPresenter; the dialog leaves only when the presenter calls close. The presenter is
 * injected in onCreate from the account component, which onDestroy clears. It is started in
 * onViewCreated, attached to this view in onStart and detached in onStop, so presenter callbacks
 * reach the dialog only while it is started. The presenter's state goes into the saved bundle
 * through savePresenterState, and the savedPresenterState from BaseDialogFragment is handed back
 * on attach.
 */
package com.zennomex.di.rateapp

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.Window
import android.widget.Button
import com.zennomex.di.ComponentProvider
import com.zennomex.mvp.BaseDialogFragment
import com.zennomex.presentation.rateapp.presenter.RateAppPresenter
import com.zennomex.util.DialogUtils
import pro.taxi777.Taxi777.R

class RateAppDialog : BaseDialogFragment(), RateAppView {

    /**
     * Set by injectAccount in onCreate; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: RateAppPresenter

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    override fun close() {
        DialogUtils.dismiss(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run here because onCreateView and onViewCreated both use presenter.
        ComponentProvider.getAccountComponent().injectAccount(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dialog_rate_app, container)

        val rateYesButton = view.findViewById<Button>(R.id.btn_rate_app_yes)
        val rateNoButton = view.findViewById<Button>(R.id.btn_rate_app_no)

        // Clicks only notify the presenter; neither button dismisses the dialog itself.
        rateYesButton.setOnClickListener { presenter.onRateYes() }
        rateNoButton.setOnClickListener { presenter.onRateNo() }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.let {
            // With cancel and outside-touch cancel both off, the dialog can only leave through
            // close().
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            // The back key is routed to the presenter instead of dismissing the dialog
            it.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    presenter.onBackClicked()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }

            it.window?.let {
                // The transparent decor background lets the layout's own background show, and the
                // window spans the full width at content height.
                it.decorView.background = ColorDrawable(Color.TRANSPARENT)
                it.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
        }

        // This runs on every view creation, so a recreated view starts the presenter again.
        presenter.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The account component is dropped after destroy; a new instance injects afresh in
        // onCreate.
        ComponentProvider.clearAccountComponent()
    }

    override fun onStart() {
        super.onStart()
        // Attaches with the state saved earlier, if any, so the presenter can restore itself.
        presenter.attach(this, savedPresenterState)
    }

    override fun onStop() {
        super.onStop()
        presenter.detach(this)
    }
}
