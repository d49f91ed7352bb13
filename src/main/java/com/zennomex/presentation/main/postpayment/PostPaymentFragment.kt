/*
 * Shows the post-payment bottom sheet and turns presenter-driven states into visible screens: a
 * content view with prices and payment types, or a status panel for loading, error, fatal error or
 * success. The presenter is injected in onCreate, attached once the view exists and detached when
 * the view is destroyed, and it receives every click and activity result. setState picks which
 * container is visible and slides them in or out, then styles one shared bottom button. The
 * remaining overrides start other activities, launch the Google Pay sheet, or close the dialog.
 */
package com.zennomex.presentation.main.postpayment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.zennomex.mvp.BaseDialogFragment
import com.zennomex.presentation.addcard.AddCardActivity
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.mainfragment.postpayment.presenter.PostPaymentView
import com.zennomex.presentation.supportchat.view.SupportChatActivity
import com.zennomex.presentation.trackingorderdetails.TrackingOrderDetailsActivity
import com.zennomex.ui.dialog.CmBottomSheetDialog
import com.zennomex.ui.view.PaymentTypesView
import com.zennomex.util.DimenUtils
import com.zennomex.util.GooglePayRequests
import com.zennomex.util.ResourceProvider
import com.zennomex.util.DialogUtils
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.setOnSingleClickListener
import com.zennomex.util.showIfNotBlank
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import javax.inject.Inject
import org.json.JSONException
import pro.taxi777.Taxi777.R

/**
 * Every view field below is lateinit and is assigned only in onCreateView, so setState and
 * stopStateSpinner must not run before the view is inflated.
 */
class PostPaymentFragment : BaseDialogFragment(), ResultView {

    private lateinit var viewContainer: ViewGroup
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var pricesList: RecyclerView
    /**
     * The adapter is created along with the fragment, not with the view, so one instance is
     * attached to every new RecyclerView this fragment inflates.
     */
    private val adapter = PriceAdapter()
    private lateinit var tripInfoButton: View
    private lateinit var fatalTripInfoButton: View
    private lateinit var fatalTripInfoDivider: View
    private lateinit var paymentsView: PaymentTypesView
    private lateinit var stateContainer: ViewGroup
    private lateinit var stateIcon: ImageView
    private lateinit var stateTitle: TextView
    private lateinit var stateSubtitle: TextView
    private lateinit var bottomButton: View
    private lateinit var bottomButtonTitle: TextView
    private lateinit var bottomButtonIcon: ImageView

    private var googlePayClient: PaymentsClient? = null

    /**
     * The presenter is injected in onCreate, before onCreateView uses it as a click listener;
     * using it earlier would throw because it is lateinit.
     */
    @Inject
    lateinit var presenter: PostPaymentView

    @Inject
    lateinit var resourceUtils: ResourceProvider

    @Inject
    lateinit var googlePayUtils: GooglePayRequests

    companion object {
        fun newInstance(): PostPaymentFragment {
            return PostPaymentFragment()
        }

        /**
         * Computed once when the class loads by converting 4 dp to pixels; setState uses it as the
         * spinner's stroke width, not as a corner radius.
         */
        private val cornerRadius = DimenUtils.dpToPx(4f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as MainActivity).activityComponent.injectPostPayment(this)
        // Because isCancelable is false, back presses and outside touches do not dismiss the
        // dialog, so it closes only through close().
        isCancelable = false
    }

    /**
     * Builds a full-height bottom sheet with dragging turned off, so the user cannot swipe it down
     * either.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        CmBottomSheetDialog.Builder()
            .setFullHeight(true)
            .setDraggable(false)
            .build(requireContext())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds every view in one pass and wires its clicks; all clicks go to the presenter, so no
        // decision is made in the fragment itself.
        return inflater.inflate(R.layout.bs_post_payments, container, false).apply {
            viewContainer = findViewById(R.id.post_payment_view_container)
            title = findViewById(R.id.post_payment_title)
            subtitle = findViewById(R.id.post_payment_subtitle)
            pricesList = findViewById<RecyclerView>(R.id.post_payment_prices_list).apply {
                adapter = this@PostPaymentFragment.adapter
                layoutManager = LinearLayoutManager(context)
            }
            tripInfoButton = findViewById(R.id.post_payment_trip_info_button)
            // Both the content trip-info button and the fatal-state one below call
            // presenter.hideProgress().
            tripInfoButton.setOnSingleClickListener { presenter.hideProgress() }
            fatalTripInfoButton = findViewById(R.id.fatal_about_trip_button)
            fatalTripInfoButton.setOnSingleClickListener { presenter.hideProgress() }
            fatalTripInfoDivider = findViewById(R.id.fatal_about_trip_divider)
            paymentsView = findViewById(R.id.payment_type_view)
            // The presenter also handles payment-type taps, so it must implement the listener type
            // that PaymentTypesView expects.
            paymentsView.paymentTypesViewClickListener = presenter

            stateContainer = findViewById(R.id.post_payment_state_container)
            stateIcon = findViewById(R.id.post_payment_state_icon)
            stateTitle = findViewById(R.id.post_payment_state_title)
            stateSubtitle = findViewById(R.id.post_payment_state_subtitle)

            bottomButton = findViewById(R.id.post_payment_bottom_button)
            bottomButton.setOnSingleClickListener {
                presenter.closeScreen()
            }
            bottomButtonTitle = findViewById(R.id.post_payment_bottom_button_title)
            bottomButtonIcon =
                findViewById(R.id.post_payment_bottom_button_google_pay_icon)
        }
    }

    /**
     * Attaching happens only once the views exist, because the presenter may call setState right
     * away.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this, savedPresenterState)
    }

    /**
     * Detaching comes first so the presenter does not push states to views that are being torn
     * down; the spinner is then stopped so its animation does not keep running.
     */
    override fun onDestroyView() {
        presenter.detach(this)
        stopStateSpinner()
        super.onDestroyView()
    }

    /**
     * The safe cast makes this do nothing when the icon shows a static image, such as the error or
     * success drawable.
     */
    private fun stopStateSpinner() {
        (stateIcon.drawable as? CircularProgressDrawable)?.stop()
    }

    /**
     * The presenter is attached again with the saved state before any result is dispatched, so the
     * calls below always reach an attached presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.attach(this, savedPresenterState)
        // Only request code 22 is handled; the add-card screen's code 7 and any other code fall
        // through after the attach above.
        if (requestCode == 22) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // If the intent is null or holds no PaymentData, the presenter shows the
                    // payment screen and the method returns early.
                    val result = data?.let { PaymentData.getFromIntent(it) } ?: run {
                        presenter.showPaymentScreen()
                        return
                    }
                    // A token extracted from the payment data goes to presenter.showErrorMessage;
                    // if none can be extracted, the payment screen is shown again.
                    googlePayUtils.extractToken(result)?.let { token ->
                        presenter.showErrorMessage(token)
                    } ?: run {
                        presenter.showPaymentScreen()
                    }
                }
                Activity.RESULT_CANCELED -> {
                    // The user cancelled the payment attempt
                }
                else -> {
                    presenter.showPaymentScreen()
                }
            }
        }
    }

    override fun setState(state: PostPaymentState, animate: Boolean) {
        // Any running spinner is stopped first, because each branch below except Content replaces
        // or keeps the icon, and a replaced spinner would otherwise keep animating.
        stopStateSpinner()
        when (state) {
            is PostPaymentState.Content -> {
                viewContainer.changeVisibilityIfNeed(true)
                stateContainer.changeVisibilityIfNeed(false)
                fatalTripInfoButton.changeVisibilityIfNeed(false)
                fatalTripInfoDivider.changeVisibilityIfNeed(false)
                title.showIfNotBlank(state.title)
                subtitle.showIfNotBlank(state.subtitle)
                // The price list holds a row for each price present.
                adapter.setData(listOfNotNull(state.firstPrice, state.secondPrice))
                paymentsView.setPayments(state.paymentTypes, state.selectedIndex)
                // Content slides in from the left while the status panel exits to the right; the
                // other animated branches run the reverse pair.
                if (animate) {
                    viewContainer.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.slide_enter_from_left
                        )
                    )
                    stateContainer.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.slide_exit_to_right
                        )
                    )
                }
            }
            // Empty is the loading state: it shows the status panel with an orange spinner and
            // loading texts.
            PostPaymentState.Empty -> {
                viewContainer.changeVisibilityIfNeed(false)
                stateContainer.changeVisibilityIfNeed(true)
                fatalTripInfoButton.changeVisibilityIfNeed(false)
                fatalTripInfoDivider.changeVisibilityIfNeed(false)
                stateIcon.setImageDrawable(CircularProgressDrawable(requireContext()).apply {
                    setColorSchemeColors(resourceUtils.getColor(R.color.pumpkin_orange))
                    // The stroke width is the 4 dp pixel value from the companion object.
                    setStrokeWidth(cornerRadius.toFloat())
                    start()
                })
                stateTitle.text = resourceUtils.getString(R.string.post_payment_loading_title)
                stateSubtitle.text = resourceUtils.getString(R.string.post_payment_loading_subtitle)
                if (animate) {
                    viewContainer.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.slide_exit_to_left
                        )
                    )
                    stateContainer.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.slide_enter_from_right
                        )
                    )
                }
            }
            is PostPaymentState.Titled -> {
                // Titled shows the generic error icon and texts and keeps the fatal trip-info
                // button hidden.
                viewContainer.changeVisibilityIfNeed(false)
                stateContainer.changeVisibilityIfNeed(true)
                fatalTripInfoButton.changeVisibilityIfNeed(false)
                fatalTripInfoDivider.changeVisibilityIfNeed(false)
                stateIcon.setImageResource(R.drawable.ic_circle_error)
                stateTitle.text = resourceUtils.getString(R.string.post_payment_error_title)
                stateSubtitle.text = resourceUtils.getString(R.string.post_payment_error_subtitle)
                if (animate) {
                    viewContainer.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.slide_exit_to_left
                        )
                    )
                    stateContainer.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.slide_enter_from_right
                        )
                    )
                }
            }
            is PostPaymentState.Cleared -> {
                // Cleared is the only branch that shows the fatal trip-info button and divider,
                // and it switches panels without any animation.
                viewContainer.changeVisibilityIfNeed(false)
                stateContainer.changeVisibilityIfNeed(true)
                fatalTripInfoButton.changeVisibilityIfNeed(true)
                fatalTripInfoDivider.changeVisibilityIfNeed(true)
                stateIcon.setImageResource(R.drawable.ic_circle_error)
                stateTitle.text =
                    resourceUtils.getString(R.string.post_payment_fatal_error_title)
                stateSubtitle.text =
                    resourceUtils.getString(R.string.post_payment_fatal_error_subtitle)
            }
            is PostPaymentState.Selected -> {
                // Selected leaves the fatal button and divider as the previous state set them, and
                // it formats the success subtitle with state.selectedIndex; for example, an index
                // of 2 fills the string's placeholder with 2.
                viewContainer.changeVisibilityIfNeed(false)
                stateContainer.changeVisibilityIfNeed(true)
                stateIcon.setImageResource(R.drawable.ic_success)
                stateTitle.text = resourceUtils.getString(R.string.post_payment_success_title)
                stateSubtitle.text = resourceUtils.getStringFormatted(
                    R.string.post_payment_success_subtitle,
                    state.selectedIndex
                )
                if (animate) {
                    viewContainer.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.slide_exit_to_left
                        )
                    )
                    stateContainer.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.slide_enter_from_right
                        )
                    )
                }
            }
        }
        // The bottom button is one shared view, so each visible style sets the title, icon and
        // background again; otherwise the last style's look would remain.
        when (state.buttonStyle) {
            PostPaymentButtonStyle.ButtonDefault -> {
                bottomButton.changeVisibilityIfNeed(false)
            }
            is PostPaymentButtonStyle.ButtonTitled -> {
                // A titled button shows the state's own title in white on the main rounded
                // background and hides the icon.
                bottomButtonTitle.changeVisibilityIfNeed(true)
                bottomButtonTitle.text =
                    (state.buttonStyle as PostPaymentButtonStyle.ButtonTitled).title
                bottomButtonTitle.setTextColor(resourceUtils.getColor(R.color.white))
                bottomButtonIcon.changeVisibilityIfNeed(false)
                bottomButton.setBackgroundResource(R.drawable.bg_btn_main_rounded)
                bottomButton.changeVisibilityIfNeed(true)
            }
            // This style hides the title and shows the Google Pay icon on its own background.
            PostPaymentButtonStyle.ButtonNone -> {
                bottomButtonTitle.changeVisibilityIfNeed(false)
                bottomButtonIcon.setImageResource(R.drawable.ic_google_pay_button)
                bottomButtonIcon.changeVisibilityIfNeed(true)
                bottomButton.setBackgroundResource(R.drawable.bg_google_pay_button)
                bottomButton.changeVisibilityIfNeed(true)
            }
            // The secondary style reuses both title and icon, with the support text in dark grey
            // and a comment icon on a pale grey background.
            PostPaymentButtonStyle.ButtonSecondary -> {
                bottomButtonTitle.text = resourceUtils.getString(R.string.write_to_support)
                bottomButtonTitle.setTextColor(resourceUtils.getColor(R.color.color_262626))
                bottomButtonTitle.changeVisibilityIfNeed(true)
                bottomButtonIcon.setImageResource(R.drawable.ic_comment_blue)
                bottomButtonIcon.changeVisibilityIfNeed(true)
                bottomButton.setBackgroundResource(R.drawable.bg_pale_grey_rectangle)
                bottomButton.changeVisibilityIfNeed(true)
            }
        }
    }

    /**
     * Does nothing when the fragment is not attached to an activity, and the color argument is
     * passed on as the Google Pay request code.
     */
    override fun showButtonColor(color: Int) {
        activity?.let { activity ->
            try {
                // Uses a stored client when one is set; otherwise a client is built from the
                // wallet options that googlePayUtils provides.
                val paymentsClient =
                    googlePayClient ?: Wallet.getPaymentsClient(activity, googlePayUtils.walletOptions())
                // Starts loading payment data, and AutoResolveHelper delivers the outcome to the
                // activity's onActivityResult under the given request code; only code 22 is acted
                // on in this fragment.
                AutoResolveHelper.resolveTask(
                    paymentsClient.loadPaymentData(googlePayUtils.paymentDataRequest()),
                    activity,
                    color
                )
            } catch (e: JSONException) {
                // If building the wallet options or the payment request throws a JSONException,
                // the error is logged and the payment screen is shown.
                timber.log.Timber.e(e)
                presenter.showPaymentScreen()
            }
        }
    }

    override fun openAddCard() {
        activity?.let {
            // The result comes back with request code 7, which onActivityResult does not act on
            // beyond attaching the presenter again.
            startActivityForResult(Intent(it, AddCardActivity::class.java), 7)
        }
    }

    /**
     * Opens the order tracking details for the given order id through the host activity, and does
     * nothing when the fragment is detached.
     */
    override fun showTitle(orderId: String) {
        activity?.let {
            it.startActivity(TrackingOrderDetailsActivity.createIntent(it, orderId))
        }
    }

    /**
     * Opens the support chat with the fixed "failed_payment" argument, and does nothing when the
     * fragment is detached.
     */
    override fun showLoading() {
        activity?.let { activity ->
            startActivity(SupportChatActivity.createIntent(activity, "failed_payment"))
        }
    }

    /**
     * This is the only way the sheet closes, since it is not cancelable by the user.
     */
    override fun close() {
        DialogUtils.close(this)
    }

    /**
     * The presenter writes its own state into the bundle, which is later handed back to attach as
     * savedPresenterState.
     */
    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }
}
