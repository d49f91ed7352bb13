/*
 * Shows the end-of-trip screen as two scenes that share one content container. The info scene
 * holds the price, bonus, donation card and a rating bar. The feedback scene holds a second rating
 * bar, the tips grid, the reasons list, the comment, the voluntary payments and the apply button.
 * The presenter is handed the order data in onCreate, and the views and listeners are built in
 * onCreateView. The presenter is attached and started in onViewCreated, detached in onDestroyView
 * and released in onDestroy. User input goes to the presenter, and the presenter calls back
 * through the OrderFinishedView methods to fill views, restyle the apply button and switch scenes.
 */
package com.zennomex.presentation.orderfinished.feedback

import androidx.core.view.ViewCompat
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.di.ComponentProvider
import com.zennomex.di.controller.inject.OrderPriceDetailDialog
import com.zennomex.domain.entity.FeedbackItem
import com.zennomex.domain.entity.VoluntaryPaymentItem
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailEntity
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.entity.OrderFinishedData
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.orderfinished.feedback.presenter.FeedbackView
import com.zennomex.presentation.orderfinished.feedback.adapters.FeedbackReasonsAdapter
import com.zennomex.presentation.orderfinished.feedback.adapters.TipsAdapter
import com.zennomex.presentation.orderfinished.feedback.adapters.VoluntaryPaymentAdapter
import com.zennomex.presentation.orderfinished.feedback.layout.OrderFinishedLayout
import com.zennomex.presentation.orderfinished.feedback.layout.OrderFinishedViews
import com.zennomex.ui.Dimens
import com.zennomex.ui.dialog.InfoDialogFragment
import com.zennomex.util.DialogUtils
import com.zennomex.util.GooglePayRequests
import com.zennomex.util.PaymentHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.attachToolbar
import com.zennomex.navigation.VoidCallback
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.showIfNotBlank
import com.zennomex.util.tintToolbarIcons
import com.google.android.gms.wallet.PaymentData
import com.google.android.material.appbar.AppBarLayout
import org.json.JSONException
import pro.taxi777.Taxi777.R

/**
 * Inside the class, two-argument calls resolve to this wrapper, which forwards to the View
 * extension of the same name.
 */
private fun changeVisibilityIfNeed(view: View, visible: Boolean) = view.changeVisibilityIfNeed(visible)

/**
 * As VoidCallback, run routes to the presenter's back handling. As InfoDialogListener, it receives
 * the donation dialog callbacks, which are matched by tag.
 */
class OrderFinishedFragment : BaseFragment(), OrderFinishedView, VoidCallback, InfoDialogFragment.InfoDialogListener {

    // These three are lateinit and are read right after the component injection in onCreate, so
    // they must be set by then. Any use before onCreate throws.
    lateinit var presenter: FeedbackView
    lateinit var resourceUtils: ResourceProvider
    lateinit var googlePayUtils: GooglePayRequests
    // The view fields are assigned only in onCreateView. Touching them before that, for example
    // from a presenter call made before the view exists, throws
    // UninitializedPropertyAccessException.
    private lateinit var appBar: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var contentView: ViewGroup
    private lateinit var orderInfoScene: OrderFinishedViews
    private lateinit var orderFeedbackScene: OrderFinishedLayout
    private lateinit var tipsAdapter: TipsAdapter
    private lateinit var orderRatingReasonsAdapter: FeedbackReasonsAdapter
    // Read from resources in onCreate. The feedback scroll listener shows it as the toolbar title.
    private lateinit var feedbackToolbarTitle: String
    private lateinit var voluntaryPaymentAdapter: VoluntaryPaymentAdapter

    // When this is null, requestGooglePayment creates a new PaymentsClient from the activity on
    // each call.
    private var googlePayClient: com.google.android.gms.wallet.PaymentsClient? = null
    // Both dialog references are kept so that a second open dismisses the previous dialog first,
    // keeping at most one of each on screen.
    private var orderPriceDetailDialog: OrderPriceDetailDialog? = null
    private var donationDialog: InfoDialogFragment? = null

    // Hides the donation card container of the info scene.
    override fun hideLoading() {
        changeVisibilityIfNeed(orderInfoScene.donationCardContainer, false)
    }

    /**
     * The reference is dropped once the dialog is gone, so the next showDonationExitDialog has nothing stale to
     * dismiss.
     */
    override fun onDismissed(tag: String?) {
        timber.log.Timber.d("Info dialog (tag=%s) callback: DISMISS", tag)
        donationDialog = null
    }

    override fun onPositiveClicked(tag: String?) {
        timber.log.Timber.d("Info dialog (tag=%s) callback: POSITIVE", tag)
        // Only the donation confirm dialog is acted on. The tag must match the one used in
        // showDonationExitDialog.
        if (tag == "tag_donation_confirm_dialog") {
            presenter.hideLoadingState()
        }
    }

    // A full refresh follows, because the whole list of amounts is replaced at once.
    override fun showTipAmounts(tipsAmounts: List<Int>) {
        tipsAdapter.setAmounts(tipsAmounts)
        tipsAdapter.notifyDataSetChanged()
    }

    // Only the donation confirm dialog is acted on here; its negative answer makes the presenter
    // hide the donation.
    override fun onNegativeClicked(tag: String?) {
        timber.log.Timber.d("Info dialog (tag=%s) callback: NEGATIVE", tag)
        if (tag == "tag_donation_confirm_dialog") {
            presenter.hideDonation()
        }
    }

    override fun setRatingVisible(value: Boolean, animate: Boolean) {
        orderFeedbackScene.showContent(value, animate)
    }

    override fun showReasons(reasons: List<FeedbackItem>) {
        orderRatingReasonsAdapter.setItems(reasons)
    }

    override fun showVoluntaryPayments(items: List<VoluntaryPaymentItem>) {
        voluntaryPaymentAdapter.setItems(items)
    }

    /**
     * These three methods restyle the same button: Google Pay look here, Pay in showPaymentButton, and
     * Done in dismiss.
     */
    override fun hideApplyButton() {
        orderFeedbackScene.applyButton.run {
            setIconResource(R.drawable.ic_google_pay_button)
            setIconVisible(true)
            setTextVisibility(false)
            setBackgroundResource(R.drawable.bg_google_pay_button)
            setShimmerColorRes(R.color.black_25)
        }
    }

    override fun showTitle(title: String, subTitle: String) {
        orderFeedbackScene.run {
            titleView.text = title
            subtitleView.text = subTitle
        }
    }

    override fun showDonationLoadingError() {
        orderInfoScene.showLoadingError()
    }

    override fun showOrderInfo(title: String, date: String?, tariff: String?) {
        orderInfoScene.run {
            titleText.text = title
            dateText.showIfNotBlank(date)
            tariffText.showIfNotBlank(tariff)
        }
    }

    // A null info clears the icon and the text, so the previous payment method does not stay on
    // screen. Both views are then hidden.
    override fun showPaymentInfo(info: PaymentInfo?) {
        if (info != null) {
            orderFeedbackScene.run {
                tipsPaymentIcon.setImageResource(PaymentHelper.getPaymentIconRes(info))
                tipsPaymentText.text = PaymentHelper.getPaymentName(info, resourceUtils)
            }
        } else {
            orderFeedbackScene.run {
                tipsPaymentIcon.setImageDrawable(null)
                tipsPaymentText.text = null
            }
        }
        changeVisibilityIfNeed(orderFeedbackScene.tipsPaymentIcon, info != null)
        changeVisibilityIfNeed(orderFeedbackScene.tipsPaymentText, info != null)
    }

    override fun showEmptyState() {
        tipsAdapter.notifyDataSetChanged()
    }

    override fun showPaymentText(value: String) {
        orderFeedbackScene.totalVoluntaryPaymentValue.text = value
    }

    // When false, the feedback scene is entered with TransitionManager's default transition. When
    // true, a coordinated set runs: the rating bars of both scenes animate their bounds, the
    // feedback content slides up from the bottom, and the info scroll fades over 300 ms. The
    // divider and label fade over 150 ms, and the apply button starts sliding after 150 ms, so the
    // whole switch ends at 150 + 300 = 450 ms.
    override fun showFeedbackScene(enabled: Boolean) {
        if (!enabled) {
            TransitionManager.go(orderFeedbackScene.stateController)
        } else {
            val transitions = TransitionSet()
            transitions.addTransition(ChangeBounds().apply {
                addTarget(orderInfoScene.tripRatingBar)
                addTarget(orderFeedbackScene.ratingBar)
                setDuration(300L)
            })
            val slideTransitionUp = Slide(Gravity.BOTTOM).apply {
                addTarget(orderFeedbackScene.titleView)
                addTarget(orderFeedbackScene.subtitleView)
                addTarget(orderFeedbackScene.tipsLabel)
                addTarget(orderFeedbackScene.tipsPaymentLayout)
                addTarget(orderFeedbackScene.tipsGrid)
                addTarget(orderFeedbackScene.reasonsLabel)
                addTarget(orderFeedbackScene.reasonsList)
                addTarget(orderFeedbackScene.commentView)
                setDuration(300L)
            }
            transitions.addTransition(slideTransitionUp)
            val fadeOut = Fade().apply {
                addTarget(orderInfoScene.contentScroll)
                setDuration(300L)
            }
            transitions.addTransition(fadeOut)
            val fadeParts = Fade().apply {
                addTarget(orderInfoScene.ratingDivider)
                addTarget(orderInfoScene.rateTripLabel)
                setDuration(150L)
            }
            transitions.addTransition(fadeParts)
            val slideTransitionDown = Slide(Gravity.BOTTOM)
                .apply {
                    addTarget(orderFeedbackScene.applyButtonContainer)
                    setStartDelay(150L)
                    setDuration(300L)
                }
            transitions.addTransition(slideTransitionDown)
            transitions.setInterpolator(DialogUtils.defaultInterpolator())
            // Running transitions on the shared container are ended first, so a quick second scene
            // change does not start on top of an unfinished one.
            TransitionManager.endTransitions(contentView)
            TransitionManager.go(orderFeedbackScene.stateController, transitions)
        }
    }

    // Only null hides the bonus layout. An empty string still shows it, with empty text.
    override fun showBonus(text: String?) {
        orderInfoScene.bonusText.text = text
        changeVisibilityIfNeed(orderInfoScene.tripBonusLayout, text != null)
    }

    // Does nothing if the fragment is no longer attached to an activity. Whether to show the
    // rate-app dialog is passed on in both branches.
    override fun finish(showRateAppDialog: Boolean, stars: Int?) {
        val activity = this.activity
        if (activity != null) {
            val isOpenedFromOrderInfo = activity.intent.getBooleanExtra("extra_from_order_info", false)
            // When the screen was opened from the order info, the result goes back to the caller
            // as RESULT_OK. The rating extra is added only when stars is not null, so the receiver
            // sees its own default otherwise.
            if (isOpenedFromOrderInfo) {
                val intent = Intent().apply {
                    putExtra("extra_open_rate_app_dialog", showRateAppDialog)
                    if (stars != null) {
                        putExtra("extra_order_rating", stars)
                    }
                }
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            } else {
                // Otherwise MainActivity is started as a new task that clears the old one, so back
                // cannot return to this screen.
                val intent = Intent(activity, MainActivity::class.java).apply {
                    putExtra("extra_open_rate_app_dialog", showRateAppDialog)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                // startActivity runs through the fragment, which is still attached at this point.
                // overridePendingTransition comes right after it, so the fade applies to this
                // switch.
                activity.finish()
                startActivity(intent)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }

    override fun showSelectedTip(position: Int) {
        tipsAdapter.selectTip(position)
    }

    override fun showOrderPrice(price: String) {
        orderInfoScene.tripPriceText.text = price
    }

    override fun savePresenterState(savedState: Bundle) {
        presenter.saveState(savedState)
    }

    // The previous price detail dialog is dismissed before the new one is shown and stored.
    override fun openOrderPriceDetail(orderPriceDetail: OrderPriceDetailEntity) {
        DialogUtils.dismissSafely(orderPriceDetailDialog)
        val dialog = OrderPriceDetailDialog.newInstance(orderPriceDetail)
        dialog.show(childFragmentManager, "order_price_detail_dialog")
        orderPriceDetailDialog = dialog
    }

    // Without an activity the request is dropped silently. AutoResolveHelper.resolveTask starts
    // the payment sheet and delivers the outcome to the activity's onActivityResult with
    // requestCode, and this fragment's onActivityResult handles codes 20 and 21.
    override fun requestGooglePayment(requestCode: Int) {
        val activity = activity ?: return
        try {
            val client = googlePayClient
                ?: com.google.android.gms.wallet.Wallet.getPaymentsClient(activity, googlePayUtils.walletOptions())
            val request = googlePayUtils.paymentDataRequest()
            val future = client.loadPaymentData(request)
            com.google.android.gms.wallet.AutoResolveHelper.resolveTask(future, activity, requestCode)
        } catch (ex: JSONException) {
            timber.log.Timber.e(ex)
            presenter.showBonus(requestCode)
        }
    }

    override fun run() {
        presenter.onBackPressed()
    }

    // A fresh LayoutTransition is set on the container before the banner is shown, so the size
    // change animates.
    override fun showTipsLabel(description: String) {
        orderInfoScene.run {
            donationCardContainer.layoutTransition = LayoutTransition()
            showBanner(description)
        }
    }

    // Both scenes' bars get the value, so the rating stays the same when the scenes are swapped.
    override fun showRating(stars: Int) {
        orderInfoScene.tripRatingBar.rating = stars.toFloat()
        orderFeedbackScene.ratingBar.rating = stars.toFloat()
    }

    override fun closeScreen() {
        orderFeedbackScene.showLoading()
    }

    override fun onCancelled(tag: String?) {
        timber.log.Timber.d("Info dialog (tag=%s) callback: BACK", tag)
    }

    // Acts only while the icon is not yet visible, and leaves it visible for either value. The
    // value only decides whether the fade-in plays. For example, a call with false while the icon
    // is hidden shows it at once, and later calls change nothing.
    override fun showOrderPriceDetailButton(value: Boolean) {
        orderInfoScene.run {
            val iconView = tripPriceDetailsIcon
            if (iconView.visibility != View.VISIBLE) {
                if (value) {
                    iconView.startAnimation(resourceUtils.loadAnimation(R.anim.fade_in))
                }
                iconView.visibility = View.VISIBLE
            }
        }
    }

    // Shows or hides the voluntary payment list.
    override fun setApplyVisible(value: Boolean) {
        changeVisibilityIfNeed(orderFeedbackScene.voluntaryPaymentList, value)
    }

    // Any earlier confirm dialog is dismissed before a new one is built. The title is formatted
    // with donationValue. The tag passed to showSafely is the one the positive and negative
    // callbacks compare against. The dialog can be closed with back, which only logs in
    // onCancelled, but not by touching outside it.
    override fun showDonationExitDialog(donationValue: String) {
        DialogUtils.dismissSafely(donationDialog)
        donationDialog = InfoDialogFragment.Builder()
            .setTitle(resourceUtils.getStringFormatted(R.string.donation_confirm_dialog_title, donationValue))
            .setPositiveText(resourceUtils.getString(R.string.donation_confirm_dialog_positive_text))
            .setNegativeText(resourceUtils.getString(R.string.donation_confirm_dialog_negative_text))
            .setCancelable(true)
            .setCanceledOnTouchOutside(false)
            .setAnimationStyle(R.style.DialogFadeAnimationStyle)
            .build()
            .also {
                // The safe call skips showing if build returns null, and the null is then stored
                // in donationDialog.
                it?.showSafely(childFragmentManager, "tag_donation_confirm_dialog")
            }
    }

    override fun showSuccess() {
        orderInfoScene.showLoading()
    }

    // Shows or hides the total voluntary payment label and its value together.
    override fun setCommentEnabled(enabled: Boolean) {
        changeVisibilityIfNeed(orderFeedbackScene.totalVoluntaryPaymentLabel, enabled)
        changeVisibilityIfNeed(orderFeedbackScene.totalVoluntaryPaymentValue, enabled)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The presenter is attached with the saved state before the result is dispatched, so the
        // calls below reach an attached presenter.
        presenter.attach(this, this.savedPresenterState)
        when (requestCode) {
            // Google Pay payment request codes
            20, 21 -> when {
                // Any result other than RESULT_OK, including the user closing the payment sheet,
                // goes to showBonus with the code.
                resultCode != Activity.RESULT_OK -> {
                    presenter.showBonus(requestCode)
                }
                data != null -> {
                    val paymentData = PaymentData.getFromIntent(data)
                    val token: String? = googlePayUtils.extractToken(paymentData)
                    // An OK result with no data, or with data whose token cannot be extracted,
                    // goes to showPrice. Only a token goes on to showRatingReasons.
                    if (token != null) {
                        presenter.showRatingReasons(requestCode, token)
                    } else {
                        presenter.showPrice(requestCode)
                    }
                }
                else -> {
                    presenter.showPrice(requestCode)
                }
            }
            else -> {
            }
        }
    }

    // Each InfoDialogFragment attached as a child gets this fragment as its listener. That
    // includes one the fragment manager restores after recreation, so the tag callbacks keep
    // arriving.
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is InfoDialogFragment) {
            childFragment.setListener(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because resourceUtils and presenter are used on the next
        // lines.
        ComponentProvider.getOrderFinishedComponent().injectOrderFinishedRating(this)
        setHasOptionsMenu(true)
        feedbackToolbarTitle = resourceUtils.getString(R.string.rate_finished_trip)
        // A missing argument fails fast with IllegalArgumentException. newInstance stores it under
        // this same key.
        val orderFinishedData = arguments?.getParcelable<OrderFinishedData>("key_order_finished_data") ?: throw IllegalArgumentException(
            this::class.java.name + " requires argument with key key_order_finished_data of type " +
                OrderFinishedData::class.java.name
        )
        // The presenter receives the order data before any view exists. The view is attached
        // later, in onViewCreated.
        presenter.showOrderData(orderFinishedData)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_order_finished, container, false)
        appBar = view.findViewById(R.id.appbar)
        toolbar = view.findViewById(R.id.toolbar)
        attachToolbar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_close_white)
        toolbar.tintToolbarIcons(R.color.toolbar_icon_grey)
        (activity as androidx.appcompat.app.AppCompatActivity).supportActionBar?.setTitle(null)
        contentView = view.findViewById(R.id.content_view)
        // Both scenes are built on the same contentView, which lets the transition methods swap
        // between them.
        orderInfoScene = OrderFinishedViews(contentView, R.layout.layout_order_finished_info)
        orderFeedbackScene = OrderFinishedLayout(contentView, R.layout.layout_order_finished_feedback)
        // View elevation exists only from API 21, so below that the app bar stays flat and the
        // toolbar title is never set by scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            orderInfoScene.contentScroll.viewTreeObserver.addOnScrollChangedListener {
                // The app bar is raised as soon as the content is scrolled at all, and flattened
                // again at the top.
                if (orderInfoScene.contentScroll.scrollY > 0) {
                    appBar.elevation = Dimens.ICON_PADDING
                } else {
                    appBar.elevation = 0f
                }
            }
            // The toolbar title appears once the rating bar is scrolled out of view
            orderFeedbackScene.scrollView.viewTreeObserver.addOnScrollChangedListener {
                if (orderFeedbackScene.scrollView.scrollY > 0) {
                    appBar.elevation = Dimens.ICON_PADDING
                } else {
                    appBar.elevation = 0f
                }
                // The comparison uses the bar's y position inside the scroll content. For example,
                // with the bar at y 240, scrollY 240 shows the title and 239 clears it.
                if (orderFeedbackScene.scrollView.scrollY >= orderFeedbackScene.ratingBar.y.toInt()) {
                    toolbar.title = feedbackToolbarTitle
                } else {
                    toolbar.title = null
                }
            }
        }
        // adapters
        voluntaryPaymentAdapter = VoluntaryPaymentAdapter()
        // Both the tips and reasons adapters take the presenter, so item clicks go straight to it.
        tipsAdapter = TipsAdapter(presenter, resourceUtils)
        orderFeedbackScene.tipsGrid.adapter = tipsAdapter
        orderRatingReasonsAdapter = FeedbackReasonsAdapter(presenter)
        orderFeedbackScene.reasonsList.adapter = orderRatingReasonsAdapter
        // listeners
        orderInfoScene.retryButton.setOnClickListener {
            presenter.showFeedbackScreen()
        }
        // The fromUser check keeps rating changes made by code out of the presenter. Without it,
        // showRating, which sets both bars, would feed the value straight back in.
        orderInfoScene.tripRatingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                presenter.showRating(rating)
            }
        }
        orderFeedbackScene.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                presenter.showRating(rating)
            }
        }
        orderFeedbackScene.commentView.setOnClickListener {
            presenter.onRetryClicked()
        }
        orderFeedbackScene.applyButton.setOnClickListener {
            presenter.onDonationClicked()
        }
        orderInfoScene.tripPriceLayout.setOnClickListener {
            presenter.showRatingDialog()
        }
        // The whole container acts as the switch. A click flips the switch and reports the new
        // state.
        orderInfoScene.donationSwitchContainer.setOnClickListener {
            val value = !orderInfoScene.donationSwitch.isChecked
            orderInfoScene.donationSwitch.isChecked = value
            presenter.setDonationEnabled(value)
        }
        // The card and its banner share one handler.
        val loadingClick: (View) -> Unit = { presenter.showLoadingState() }
        orderInfoScene.donationCard.setOnClickListener(loadingClick)
        orderInfoScene.donationCardBanner.setOnClickListener(loadingClick)
        // The toolbar's top margin is set to the status bar inset. The insets are then consumed,
        // so child views do not pad for them again.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val mlp: ViewGroup.MarginLayoutParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
            mlp.topMargin = insets.systemWindowInsetTop
            toolbar.layoutParams = mlp
            insets.consumeSystemWindowInsets()
        }
        orderFeedbackScene.voluntaryPaymentList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = voluntaryPaymentAdapter
            // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
            // size.
            setHasFixedSize(true)
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released only when the fragment itself is destroyed, so it survives the
        // view being recreated.
        presenter.release()
    }

    override fun onDestroyView() {
        // The presenter is detached before the views go away, so it stops calling view methods on
        // views that are about to be torn down.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requesting insets triggers the listener set in onCreateView. The presenter is attached
        // before start, so start can already call back into the view.
        ViewCompat.requestApplyInsets(view)
        presenter.attach(this, savedPresenterState)
        presenter.start()
    }

    override fun showCommentText(question: String) {
        orderFeedbackScene.reasonsLabel.text = question
    }

    // Like showTipsLabel, this sets a fresh LayoutTransition first, so showing the card animates.
    override fun showPaymentStatus(description: String, valueText: String, animate: Boolean) {
        orderInfoScene.run {
            donationCardContainer.layoutTransition = LayoutTransition()
            showDonationCard(description, valueText, animate)
        }
    }

    override fun setTipsVisible(value: Boolean) {
        orderFeedbackScene.scrollView.run {
            scrollTo(orderFeedbackScene.scrollView.x.toInt(), orderFeedbackScene.scrollView.y.toInt())
        }
        // When false, the info scene is entered with the default transition. When true, a shorter
        // set runs with no tips, reasons or button animation. The info scroll fades from 75 ms to
        // 375 ms, and the divider and label fade from 150 ms to 300 ms, so the switch ends at 375
        // ms.
        if (!value) {
            TransitionManager.go(orderInfoScene.layoutHolder)
        } else {
            val transitions = TransitionSet()
            transitions.addTransition(ChangeBounds().apply {
                addTarget(orderInfoScene.tripRatingBar)
                addTarget(orderFeedbackScene.ratingBar)
                setDuration(300L)
            })
            val slideTransitionUp = Slide(Gravity.BOTTOM).apply {
                addTarget(orderFeedbackScene.titleView)
                addTarget(orderFeedbackScene.subtitleView)
                setDuration(300L)
            }
            transitions.addTransition(slideTransitionUp)
            val fadeOut = Fade().apply {
                addTarget(orderInfoScene.contentScroll)
                setStartDelay(75L)
                setDuration(300L)
            }
            transitions.addTransition(fadeOut)
            val fadeParts = Fade().apply {
                addTarget(orderInfoScene.ratingDivider)
                addTarget(orderInfoScene.rateTripLabel)
                setStartDelay(150L)
                setDuration(150L)
            }
            transitions.addTransition(fadeParts)
            transitions.setInterpolator(DialogUtils.defaultInterpolator())
            TransitionManager.endTransitions(contentView)
            TransitionManager.go(orderInfoScene.layoutHolder, transitions)
        }
    }

    override fun showPaymentButton() {
        orderFeedbackScene.applyButton.run {
            setIconVisible(false)
            setText(R.string.pay)
            setTextVisibility(true)
            setBackgroundResource(R.drawable.bg_btn_main_rounded)
            setShimmerColorRes(R.color.white)
        }
    }

    override fun dismiss() {
        orderFeedbackScene.applyButton.run {
            setIconVisible(false)
            setText(R.string.done)
            setTextVisibility(true)
            setBackgroundResource(R.drawable.bg_btn_main_rounded)
            setShimmerColorRes(R.color.white)
        }
    }

    // Turns the apply button's progress state on or off.
    override fun setProgressVisible(enabled: Boolean) {
        orderFeedbackScene.setApplyProgress(enabled)
    }

    override fun showProgress() {
        orderRatingReasonsAdapter.notifyDataSetChanged()
    }

    override fun showToolBarAction(title: String?) {
        toolbar.title = title
    }

    // Null or empty shows the hint text in the hint colour. Anything else, even whitespace only,
    // is shown as the comment in dark grey.
    override fun showComment(comment: String?) {
        if (comment == null || comment.isEmpty()) {
            orderFeedbackScene.commentView.setTextColor(resourceUtils.getColor(R.color.color_order_rating_comment_hint))
            orderFeedbackScene.commentView.text = resourceUtils.getString(R.string.your_comment)
        } else {
            orderFeedbackScene.commentView.setTextColor(resourceUtils.getColor(R.color.dark_grey))
            orderFeedbackScene.commentView.text = comment
        }
    }

    override fun showSelectedReasons(selectedPositions: List<Int>) {
        orderRatingReasonsAdapter.setSelectedPositions(selectedPositions)
    }

    companion object {
        /**
         * Stores the data under the key that onCreate requires, so a fragment made any other way
         * without this argument fails in onCreate.
         */
        fun newInstance(orderFinishedData: OrderFinishedData) = OrderFinishedFragment().apply {
            val b = Bundle().apply {
                putParcelable("key_order_finished_data", orderFinishedData)
            }
            arguments = b
        }
    }
}
