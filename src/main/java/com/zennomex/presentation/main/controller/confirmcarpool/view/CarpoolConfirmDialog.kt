/*
 * Bottom sheet that offers two carpool choices and forwards each tap to the injected presenter,
 * which records the choice and asks this dialog to close. The presenter is injected in initViews,
 * attached in onViewCreated and detached in onDestroyView, so taps reach a presenter bound to this
 * view.
 */
package com.zennomex.presentation.main.controller.confirmcarpool.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zennomex.mvp.BaseDialogFragment2
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.controller.confirmcarpool.presenter.CarpoolConfirmPresenter
import com.zennomex.ui.dialog.CmBottomSheetDialog
import com.zennomex.util.DialogUtils
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class CarpoolConfirmDialog : BaseDialogFragment2(), CarpoolConfirmView {

    companion object Factory {
        fun create() = CarpoolConfirmDialog()
    }

    /**
     * This property is lateinit, so reading it before initViews has injected it throws. The click
     * listeners and the attach call below depend on injection having run first.
     */
    @Inject
    lateinit var presenter: CarpoolConfirmPresenter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CmBottomSheetDialog.Builder().build(requireContext())
    }

    override fun close() {
        DialogUtils.dismissSafely(this)
    }

    override fun initViews() {
        val mainActivity = requireActivity() as MainActivity
        mainActivity.activityComponent.injectCarpoolConfirm(this)
    }

    override fun releaseViews() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bs_confirm_carpool, container, false)

        view.findViewById<View>(R.id.confirm_carpool_alone_item).setOnClickListener {
            presenter.chooseAlone()
        }
        view.findViewById<View>(R.id.confirm_carpool_not_alone_item).setOnClickListener {
            presenter.chooseNotAlone()
        }
        return view
    }

    /**
     * Detaching before the view is torn down turns any later view?.close() in the presenter into a
     * no-op.
     */
    override fun onDestroyView() {
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this, savedInstanceState)
    }

}
