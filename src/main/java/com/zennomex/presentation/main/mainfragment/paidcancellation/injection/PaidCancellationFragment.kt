/*
 * Shows the paid-cancellation screen as a full-height bottom sheet and forwards its three button
 * taps to the injected presenter. newInstance stores the args in the arguments bundle, and
 * initViews injects the presenter through MainActivity's component and hands it those args.
 * onCreateView binds the text views and click listeners. onViewCreated attaches the presenter and
 * calls start, which fills the texts back through the setter overrides, and onDestroyView detaches
 * it. Because presenter is lateinit, initViews must run before onCreateView or onViewCreated
 * touches it.
 */
package com.zennomex.presentation.main.mainfragment.paidcancellation.injection

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zennomex.mvp.BaseDialogFragment2
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.mainfragment.paidcancellation.PaidCancellationArgs
import com.zennomex.presentation.main.mainfragment.paidcancellation.presenter.PaidCancellationPresenter
import com.zennomex.presentation.trackingorderdetails.TrackingOrderDetailsActivity
import com.zennomex.ui.dialog.CmBottomSheetDialog
import com.zennomex.util.DialogUtils
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class PaidCancellationFragment : BaseDialogFragment2(), PaidCancellationView {

    @Inject
    lateinit var presenter: PaidCancellationPresenter

    private lateinit var titleView: TextView
    private lateinit var priceView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var continueButton: Button
    private lateinit var cancelButton: Button

    /**
     * The fragment is made non-cancelable, so back presses and outside taps don't dismiss the
     * sheet and it goes away only through close().
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        CmBottomSheetDialog.Builder()
            .apply { setFullHeight(true) }
            .build(requireContext())
            .apply {
                this@PaidCancellationFragment.isCancelable = false
            }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_bs_paid_cancellation, container, false)
        // This button only needs a click handler, so it is not kept in a field.
        view.findViewById<View>(R.id.about_trip_button).setOnClickListener {
            presenter.onAboutTripClick()
        }
        titleView = view.findViewById(R.id.title)
        priceView = view.findViewById(R.id.price)
        descriptionView = view.findViewById(R.id.description)
        continueButton = view.findViewById(R.id.continue_button)
        cancelButton = view.findViewById(R.id.cancel_button)
        continueButton.setOnClickListener {
            presenter.onContinueClick()
        }
        cancelButton.setOnClickListener {
            presenter.onCancelClick()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach must come before start, since start writes texts only when the presenter has a
        // view.
        presenter.attach(this, savedInstanceState)
        presenter.start()
    }

    override fun onDestroyView() {
        // Pairs with attach in onViewCreated, so each recreated view is attached anew.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun releaseViews() {}

    override fun initViews() {
        // Throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        val activity = requireActivity() as MainActivity
        activity.activityComponent.injectPaidCancellation(this)
        // Fails fast with IllegalArgumentException, naming the key and the expected type, when the
        // fragment was not built through newInstance.
        presenter.setArgs(
            arguments?.getParcelable<PaidCancellationArgs>(ARG_KEY_SCREEN_ARGS)
                ?: throw IllegalArgumentException(
                    "${javaClass.name} requires argument with key $ARG_KEY_SCREEN_ARGS of type " +
                        PaidCancellationArgs::class.java.name
                )
        )
    }

    override fun setTitle(title: String) {
        titleView.text = title
    }

    override fun setDescription(description: String) {
        descriptionView.text = description
    }

    override fun setPrice(price: String) {
        priceView.text = price
    }

    override fun setCancelButtonText(buttonText: String) {
        cancelButton.text = buttonText
    }

    override fun setContinueButtonText(buttonText: String) {
        continueButton.text = buttonText
    }

    override fun close() {
        // Dismissal is delegated to DialogUtils rather than calling dismiss directly.
        DialogUtils.dismiss(this)
    }

    override fun openTrackingOrderDetails(orderId: String) {
        // If the fragment is no longer attached to an activity, the tap is ignored and nothing
        // opens.
        activity?.let { activity ->
            val intent = TrackingOrderDetailsActivity.createIntent(activity, orderId)
            startActivity(intent)
        }
    }

    companion object Factory {

        /**
         * Shared by newInstance for writing and initViews for reading.
         */
        private const val ARG_KEY_SCREEN_ARGS = "key_paid_cancellation_screen_args"

        /**
         * In this code, only this factory writes the args, so every correctly built instance
         * passes the check in initViews.
         */
        fun newInstance(args: PaidCancellationArgs) =
            PaidCancellationFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_KEY_SCREEN_ARGS, args) }
            }
    }
}
