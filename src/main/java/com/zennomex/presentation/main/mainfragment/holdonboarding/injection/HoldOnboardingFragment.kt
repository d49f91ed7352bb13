/*
 * Shows the hold onboarding as a full-height, non-draggable bottom sheet and relays its events to
 * the presenter. onCreate injects dependencies and hands the unpacked arguments to the presenter.
 * onCreateView binds the description text and the continue button. onViewCreated then attaches the
 * presenter and starts it, which fills in the description. Taps and dismissals go to the
 * presenter, which closes the sheet back through the view interface.
 */
package com.zennomex.presentation.main.mainfragment.holdonboarding.injection

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zennomex.mvp.BaseDialogFragment
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.mainfragment.holdonboarding.HoldOnboardingArgs
import com.zennomex.presentation.main.mainfragment.holdonboarding.presenter.HoldOnboardingPresenter
import com.zennomex.ui.dialog.CmBottomSheetDialog
import com.zennomex.util.DialogUtils
import com.zennomex.util.ResourceProvider
import com.zennomex.navigation.VoidCallback
import javax.inject.Inject
import pro.taxi777.Taxi777.R

/**
 * Bottom sheet with information about hold process.
 */
class HoldOnboardingFragment : BaseDialogFragment(), HoldOnboardingView {

    @Inject
    internal lateinit var presenter: HoldOnboardingPresenter

    @Inject
    internal lateinit var resourceUtils: ResourceProvider

    private lateinit var holdDescription: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = CmBottomSheetDialog.Builder()
            .setFullHeight(true)
            .setDraggable(false)
            .build(requireContext())

        // The dialog fragment installs its own dismiss listener over this one; onDismiss below
        // forwards every dismissal, including those that skip the continue button.
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialogInterface: DialogInterface) {
                presenter.onDismiss()
            }
        })

        return dialog
    }

    override fun close() {
        DialogUtils.dismissSafely(this)
    }

    /**
     * Runs the default dismissal handling first, then tells the presenter so it can mark the
     * onboarding as seen.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        presenter.onDismiss()
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    /**
     * Works only after onCreateView has bound holdDescription; an earlier call throws because the
     * field is lateinit.
     */
    override fun showDescription(text: String) {
        holdDescription.text = text
    }

    /**
     * Injection runs first because setArgs below and every later callback use the injected
     * presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireActivity() as MainActivity).activityComponent.injectHoldOnboarding(this)

        // Without the argument the fragment throws at creation, before start() could read the
        // presenter's unset args.
        val args = arguments?.getParcelable<HoldOnboardingArgs>(KEY_HOLD_ONBOARDING_ARGS)
            ?: throw IllegalArgumentException("${javaClass.name} requires argument with key $KEY_HOLD_ONBOARDING_ARGS of type ${HoldOnboardingArgs::class.java.name}")
        presenter.setArgs(args)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bs_hold_onboarding, container, false)

        holdDescription = view.findViewById(R.id.hold_description)

        view.findViewById<View>(R.id.continue_button).setOnClickListener {
            presenter.onContinueClick()
        }

        return view
    }

    /**
     * Detaches before the base teardown; a recreated view is attached again in onViewCreated.
     */
    override fun onDestroyView() {
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attach must come before start, since start pushes the description through the attached
        // view.
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    companion object {
        private const val KEY_HOLD_ONBOARDING_ARGS = "key_hold_onboarding_args"

        /**
         * Stores args under the key that onCreate reads; for example,
         * newInstance(HoldOnboardingArgs(300)) gives a sheet whose presenter gets holdSum 300.
         */
        fun newInstance(args: HoldOnboardingArgs) = HoldOnboardingFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_HOLD_ONBOARDING_ARGS, args)
            }
        }
    }
}
