/*
 * Drives the screen shown after a finished trip: it shows the order summary, takes a star rating,
 * rating reasons, a tip and a donation subscription choice, then charges any voluntary amounts and
 * sends the feedback. showOrderData must run before start and before most other calls, because
 * they read the lateinit orderFinishedData. start either redraws from restored @State fields or
 * loads tips, rating reasons, price detail and the recommended donation with Rx on the io
 * scheduler, handling results on the main thread. User actions change selectedRating,
 * selectedTipsAmountPosition and donationData, and refreshViews rebuilds the payment summary and
 * button from them. Results from the comment and donation screens arrive through listeners
 * registered in attach, and Google Pay outcomes arrive by request code.
 */
package com.zennomex.presentation.orderfinished.feedback.presenter

import android.os.Bundle
import com.zennomex.api.entities.ApiException
import com.zennomex.api.entities.PaymentType
import com.zennomex.api.entities.payservice.PayServiceItem
import com.zennomex.preferences.AppPrefs
import com.zennomex.di.settings2.OrderFeedbackInteractor
import com.zennomex.di.network.PayServiceInteractor
import com.zennomex.di.session.ClientInteractor
import com.zennomex.di.settings.DonationInteractor
import com.zennomex.domain.entity.DonationData
import com.zennomex.domain.entity.DonationSubscriptionState
import com.zennomex.domain.entity.FeedbackItem
import com.zennomex.domain.entity.RecommendDonationData
import com.zennomex.domain.entity.TipsData
import com.zennomex.domain.entity.VoluntaryPaymentItem
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailEntity
import com.zennomex.domain.order.OrderService
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.comment.CommentScreenArgs
import com.zennomex.presentation.comment.CommentScreenResult
import com.zennomex.presentation.donation.DonationChain
import com.zennomex.presentation.entity.DonationScreenArgs
import com.zennomex.presentation.entity.DonationScreenResult
import com.zennomex.presentation.entity.OrderFinishedData
import com.zennomex.presentation.orderfinished.feedback.OrderFinishedView
import com.zennomex.rx.BehaviorRelay
import com.zennomex.navigation2.OrderFinishedCommentScreen
import com.zennomex.navigation2.OrderFinishedDonationScreen
import com.zennomex.util2.StringUtils
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.isNullOrDisposed
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.navigation.ResultListener
import com.zennomex.rx.retryWithDelay
import com.evernote.android.state.State
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import pro.taxi777.Taxi777.R
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class OrderFinishedPresenterImpl(private val clientInteractor: ClientInteractor,
                                 private val orderInteractor: OrderService,
                                 private val orderFeedbackInteractor: OrderFeedbackInteractor,
                                 private val payServiceInteractor: PayServiceInteractor,
                                 private val donationInteractor: DonationInteractor,
                                 private val router: CallbackRegistry,
                                 private val appPrefs: AppPrefs,
                                 private val appUtils: DeviceHelper,
                                 private val resourceUtils: ResourceProvider,
                                 private val analytics: AppLogger,
                                 private val errorLogger: ErrorLogger) : BasePresenter<OrderFinishedView>(), FeedbackView {

    companion object {
        /**
         * Retry settings passed to every retryWithDelay call here: 3 attempts, with TIMEOUT_MILLIS
         * worked out as 2 seconds, which is 2000 ms.
         */
        private const val MAX_RETRY_COUNT = 3
        private val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(2)

        // Router listener ids
        private const val REQUEST_CODE_COMMENT = 1
        /**
         * Ids used with router.addListener in attach and router.removeListener in release, so they
         * must match in both places.
         */
        private const val REQUEST_CODE_DONATION = 2

        // Request codes of the Google Pay flow
        private const val REQUEST_CODE_ORDER_REVIEW_GOOGLE_PAY = 20
        /**
         * Passed to view.requestGooglePayment; showRatingReasons, showBonus and showPrice branch
         * on the same value to tell a tip and feedback payment apart from a donation-only payment.
         */
        private const val REQUEST_CODE_DONATION_GOOGLE_PAY = 21

        /**
         * Fallback reasons for when loading them fails: ratings 1 to 4 each map to the same list
         * built from the string array, each item with a null first field, and rating 5 maps to an
         * empty list, so a five-star rating offers no reasons.
         */
        private fun createDefaultReasons(resourceUtils: ResourceProvider): Map<Int, List<FeedbackItem>> {
            val defaultOrderRatingReasons = resourceUtils.getStringArray(R.array.default_order_rating_reasons)
            return (1..5).associateWith { rating: Int ->
                if (rating == 5) {
                    listOf()
                } else {
                    defaultOrderRatingReasons.map { FeedbackItem(null, it) }
                }
            }
        }
    }

    /**
     * One list that is reused: updateVoluntaryPayments clears it and fills it again on every
     * refresh, so it never keeps entries from an earlier selection.
     */
    private val voluntaryPaymentItems = ArrayList<VoluntaryPaymentItem>()
    /**
     * These three arrays are indexed by rating minus one, so rating 1 reads element 0; they need
     * at least five entries for ratings up to 5.
     */
    private val orderFeedbackTitles = resourceUtils.getStringArray(R.array.order_feedback_titles)
    private val orderFeedbackSubTitles = resourceUtils.getStringArray(R.array.order_feedback_sub_titles)
    private val orderRatingReasonsQuestions = resourceUtils.getStringArray(R.array.order_rating_reasons_questions)
    /**
     * Built once from resources; it is used only as the fallback when getOrderRatingReasons fails.
     */
    private val feedbackItemsByRating = createDefaultReasons(resourceUtils)

    /**
     * Each disposable guards one request, so its loader returns early instead of starting a second
     * request while the first is still running.
     */
    private var recommendDonationDisposable: Disposable? = null
    private var feedbackDisposable: Disposable? = null
    private var priceDetailDisposable: Disposable? = null
    private var feedbackSendDisposable: Disposable? = null

    /**
     * The casts assume the router delivers a CommentScreenResult for REQUEST_CODE_COMMENT and a
     * DonationScreenResult for REQUEST_CODE_DONATION; any other type throws ClassCastException.
     */
    private val commentResultListener = object : ResultListener {
        override fun onResult(resultData: Any) {
            handleCommentResult(resultData as CommentScreenResult)
        }
    }

    private val donationResultListener = object : ResultListener {
        override fun onResult(resultData: Any) {
            handleDonationResult(resultData as DonationScreenResult)
        }
    }

    /**
     * Set only in showOrderData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var orderFinishedData: OrderFinishedData

    @State
    private var feedbackData: FeedbackData? = null
    @State
    private var feedbackSentRating = 0
    @State
    private var feedbackSentSuccessfully = false
    @State
    private var orderPriceDetail: OrderPriceDetailEntity? = null
    @State
    private var selectedRating = 0
    @State
    private var comment: String? = null
    @State
    private var supportRequired = false

    /**
     * Gets every subscription toggle from setDonationEnabled; subscribeDonationSubscription
     * debounces it before calling the server.
     */
    private val subscriptionStateRelay = BehaviorRelay.create<Boolean>()
    @State
    private var donationData: DonationData = DonationData()

    /**
     * -1 means no tip is selected; any other value is an index into
     * feedbackData.tipsData.tipsAmounts.
     */
    @State
    private var selectedTipsAmountPosition = -1
    @State
    private var selectedOrderRatingReasonsPositions: ArrayList<Int> = arrayListOf()
    @State
    private var currentScene: FeedbackSection = FeedbackSection.INFO

    init {
        // Starts the subscription sync as the presenter is built, so it already listens before a
        // view is attached; it reads donationData only when a value is emitted.
        subscribeDonationSubscription()
    }

    private fun isGooglePay(): Boolean =
            orderFinishedData.paymentInfo?.paymentType == PaymentType.GOOGLE_PAY

    private fun hasTips(): Boolean {
        // Tips count only when feedback data is loaded, tips are enabled and the selected amount
        // is above zero; a selected amount of 0 counts as no tip.
        val feedbackData = feedbackData ?: return false
        val tipsAmount = getTipsAmount()

        return feedbackData.tipsData.isEnableTips && tipsAmount != null && tipsAmount > 0
    }

    private fun loadFeedbackData(orderId: String) {
        Timber.d("Load feedback data for orderId=$orderId")

        // Skips when isNullOrDisposed reports that an earlier load is still running.
        if (!isNullOrDisposed(feedbackDisposable)) return

        view?.apply {
            closeScreen()
            setProgressVisible(true)
        }

        // Each source falls back after its retries, tips to an empty TipsData and reasons to the
        // defaults, so the zip normally emits feedback data even when the network fails.
        val feedbackSource = Single.zip(
                orderFeedbackInteractor.getTipsData(orderId).retryWithDelay(MAX_RETRY_COUNT, TIMEOUT_MILLIS).onErrorReturnItem(TipsData()),
                orderFeedbackInteractor.getOrderRatingReasons().retryWithDelay(MAX_RETRY_COUNT, TIMEOUT_MILLIS).onErrorReturnItem(feedbackItemsByRating),
                BiFunction { t1: TipsData, t2: Map<Int, List<FeedbackItem>> -> FeedbackData(t1, t2) }
        )

        feedbackDisposable = feedbackSource
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(
                        { feedbackData ->
                            setFeedbackData(feedbackData)
                            // Passing selectedRating as both before and after keeps a restored tip
                            // and reason selection, because onFeedbackData clears them only when
                            // the rating changes.
                            this.onFeedbackData(feedbackData, selectedRating, selectedRating)
                            view?.setProgressVisible(false)
                        },
                        { Timber.e(it) }
                )
    }

    private fun loadOrderPriceDetail(orderId: String) {
        if (!isNullOrDisposed(priceDetailDisposable)) return

        // No fallback here: once retries run out, the error is only logged and the price detail
        // button never appears.
        val priceDetailSource: Single<OrderPriceDetailEntity> =
                orderInteractor.getOrderPriceDetail(orderId).retryWithDelay(MAX_RETRY_COUNT, TIMEOUT_MILLIS)

        priceDetailDisposable = priceDetailSource
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(
                        { orderPriceDetail ->
                            setOrderPriceDetail(orderPriceDetail)
                            this.showOrderPriceDetail(orderPriceDetail, true)
                        },
                        { Timber.e(it) }
                )
    }

    private fun loadRecommendDonation(orderId: String) {
        Timber.d("Load recommend donation data for orderId=$orderId")

        if (!isNullOrDisposed(recommendDonationDisposable)) return

        // showSuccess runs on the main thread as soon as the client info says a donation should be
        // shown, before the recommendation request; a client that needs no donation gives an empty
        // Maybe.
        val donationSource = clientInteractor.loadClientInfo2(false)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { customerDetails -> if (customerDetails.isNeedShowDonation) view?.showSuccess() }
                .observeOn(Schedulers.io())
                .flatMapMaybe { customerDetails ->
                    if (customerDetails.isNeedShowDonation) {
                        // Only reached when the client needs a donation; the Single is turned into
                        // a Maybe so that it fits the empty branch below.
                        donationInteractor.getRecommendDonation(orderId).retryWithDelay(MAX_RETRY_COUNT, TIMEOUT_MILLIS).toMaybe()
                    } else {
                        Maybe.empty<RecommendDonationData>()
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // Success stores the recommendation in a fresh DonationData, which also replaces any
        // donationDetails held before, and then redraws; the third callback runs for the empty
        // case.
        recommendDonationDisposable = donationSource
                .doOnSubscribe(this::addDisposable)
                .subscribe(
                        { recommendDonationData ->
                            this.setDonationData(DonationData(recommendDonationData))
                            this.showRecommendDonation(recommendDonationData)
                            refreshViews()
                        },
                        {
                            Timber.e(it)
                            // Unlike the other loaders, a failure here is shown to the user.
                            view?.showDonationLoadingError()
                        },
                        { Timber.d("Skip loading donation data") }
                )
    }

    /**
     * Stores the new rating before drawing, since onFeedbackData and showRatingTitle read it; the
     * before value lets onFeedbackData decide whether to reset the tip and reasons.
     */
    private fun selectRating(before: Int, rating: Int) {
        setSelectedRating(rating)

        showRatingTitle(rating)
        view?.showRating(rating)
        feedbackData?.let { feedbackData ->
            onFeedbackData(feedbackData, before, rating)
        }
    }

    /**
     * Recomputes both the payment button and the voluntary payment summary; call it after any
     * change to tips or donation.
     */
    private fun refreshViews() {
        updatePaymentButton()
        updateVoluntaryPayments()
    }

    private fun handleCommentResult(result: CommentScreenResult) {
        Timber.d("Comment screen result: $result")

        // Stores the comment and support flag from the comment screen; collectFeedbackComments and
        // sendFeedback read them later.
        setComment(result.text)
        setSupportRequired(result.supportRequired)
    }

    private fun handleDonationResult(result: DonationScreenResult) {
        Timber.d("Donation screen result: $result")

        // A result with no details leaves donationData unchanged.
        result.donationDetails?.let { donationDetails ->
            donationData.donationDetails = donationDetails

            // The chosen value becomes a new RecommendDonationData with a null first field, stored
            // in donationData and then shown; a null amount is logged and replaced by 0, so
            // hasDonation stays false for it.
            donationDetails.selectedDonation?.let { selectedDonationValue ->
                if (selectedDonationValue.amount == null) {
                    errorLogger.logMessage("Received null donation amount from donation screen")
                }
                showRecommendDonation(RecommendDonationData(
                        null,
                        selectedDonationValue.amount ?: 0,
                        selectedDonationValue.percent,
                        donationDetails.isSubscription)
                        .also { donationData.recommendDonationData = it }
                )
            }
        }
    }

    /**
     * The button appears only when detail lines exist; a null or empty list shows nothing.
     */
    private fun showOrderPriceDetail(priceDetail: OrderPriceDetailEntity, animated: Boolean) {
        if (priceDetail.details.isNullOrEmpty()) {
            return
        }
        view?.showOrderPriceDetailButton(animated)
    }

    /**
     * Example: a tip of 50 and a subscribed donation of 100 give two items, a formatted total of
     * 150 and comments enabled because the list holds more than one item; with no tip and no
     * subscription the list is empty and the apply control is hidden.
     */
    private fun updateVoluntaryPayments() {
        val tipsAmount = getTipsAmount() ?: 0
        // Counts the donation only while it is a subscription; see
        // getDonationAmountForSubscription.
        val donationAmount = getDonationAmountForSubscription() ?: 0
        val totalAmount = tipsAmount + donationAmount

        voluntaryPaymentItems.clear()

        if (donationAmount > 0) {
            voluntaryPaymentItems.add(VoluntaryPaymentItem(
                    resourceUtils.getString(R.string.on_donation),
                    resourceUtils.getStringFormatted(R.string.rubles_amount, donationAmount)))
        }

        if (tipsAmount > 0) {
            voluntaryPaymentItems.add(VoluntaryPaymentItem(
                    resourceUtils.getString(R.string.driver_tips),
                    resourceUtils.getStringFormatted(R.string.rubles_amount, tipsAmount)))
        }

        val isVoluntaryPaymentsVisible = voluntaryPaymentItems.isNotEmpty()

        if (isVoluntaryPaymentsVisible) {
            view?.apply {
                showVoluntaryPayments(voluntaryPaymentItems)
                showPaymentText(resourceUtils.getStringFormatted(R.string.rubles_amount, totalAmount))
                setApplyVisible(true)
                setCommentEnabled(voluntaryPaymentItems.size > 1)
            }
        } else {
            view?.apply {
                setApplyVisible(false)
                setCommentEnabled(false)
            }
        }
    }

    /**
     * Charges any tip and subscribed donation first, then posts the feedback; on success the
     * screen finishes and on failure the rating is reset and a message is shown.
     */
    private fun sendFeedback(orderId: String, paymentData: PaymentData,
                             rating: Int, tipsAmount: Int?,
                             donationAmount: Int?, comments: List<String>) {
        analytics.logBackPressed()

        Timber.d("Send feedback for order_id=$orderId: rating=$rating, tips_amount=$tipsAmount, donation_amount=$donationAmount, rating_reasons:$comments")
        // Skips when isNullOrDisposed reports that an earlier send is still running; this check
        // comes after the analytics call.
        if (!isNullOrDisposed(feedbackSendDisposable)) return

        // Saved before the request so the success path and a restored state can read it; the error
        // path sets it back to 0.
        setFeedbackSentRating(rating)
        val amountSource = Maybe.create<AmountData> { emitter ->
            if (!emitter.isDisposed) {
                // Example: tips 50 and no donation emits an AmountData and leads to payment; tips
                // null with a donation of 100 but neither card id nor token completes empty, so
                // only the feedback is sent.
                val hasTipsAmount = tipsAmount != null && tipsAmount > 0
                val hasDonationAmount = donationAmount != null && donationAmount > 0
                if (!hasTipsAmount && (!hasDonationAmount || !paymentData.hasPaymentData())) {
                    emitter.onComplete()
                } else {
                    emitter.onSuccess(AmountData(tipsAmount, donationAmount))
                }
            }
        }

        feedbackSendDisposable = amountSource
                .flatMap {
                    // Donation comes before tips in the pay list; amounts of zero or below are
                    // left out.
                    val payServices = ArrayList<PayServiceItem>()
                    val donation = it.donationAmount
                    if (donation != null && donation > 0) payServices.add(PayServiceItem("donation", orderId, donation))
                    val tips = it.tipsAmount
                    if (tips != null && tips > 0) payServices.add(PayServiceItem("tips", orderId, tips))
                    if (payServices.isNotEmpty()) {
                        // Passes the card id or the Google Pay token from paymentData; one of them
                        // may be null.
                        val payResultSingle = payServiceInteractor.pay(payServices, paymentData.cardId, paymentData.googlePaymentToken).map { it.isSuccess }
                        payResultSingle.retryWithDelay(MAX_RETRY_COUNT, TIMEOUT_MILLIS).toMaybe()
                    } else {
                        // Reached only if AmountData had no positive amount, so the feedback step
                        // runs as if the payment had succeeded.
                        Maybe.just(true)
                    }
                }
                .flatMap { paid ->
                    // After a charge, a feedback error becomes false and ignoreElement drops the
                    // value, so the success callback runs whether or not this request succeeded.
                    // An unsuccessful payment ends the send with an error.
                    if (!paid) Maybe.error<Boolean>(IllegalStateException("Payment result is not successful")) else
                    orderFeedbackInteractor.sendFeedback(orderId, rating, comments, isSupportRequired())
                            .onErrorReturnItem(false)
                            .toMaybe()
                }
                .switchIfEmpty(orderFeedbackInteractor.sendFeedback(orderId, rating, comments, supportRequired)
                        .retryWithDelay(MAX_RETRY_COUNT, TIMEOUT_MILLIS))
                .ignoreElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // The success path records analytics, marks the feedback as sent for
                            // state restore, and finishes; the first finish argument is true only
                            // for a five-star rating when appPrefs reports that its rate-app
                            // interval has elapsed.
                            analytics.logRouteDistance(getFeedbackSentRating(), tipsAmount, donationAmount)
                            setFeedbackSentSuccessfully(true)

                            view?.setProgressVisible(false)
                            view?.finish(appPrefs.isRateAppIntervalElapsed && getFeedbackSentRating() == 5, getFeedbackSentRating())
                        },
                        {
                            Timber.e(it)
                            setFeedbackSentRating(0)
                            view?.setProgressVisible(false)

                            // An ApiException shows the server message, or the default failure
                            // text when the message is blank.
                            if (it is ApiException) {
                                val message = it.apiErrorResponse.message
                                val feedbackErrorMessage = if (message.isBlank()) {
                                    resourceUtils.getString(R.string.fail_send_feedback)
                                } else message

                                if (appUtils.isStorageWritable()) {
                                    view?.showMessage(feedbackErrorMessage)
                                } else {
                                    view?.showMessage(resourceUtils.getString(R.string.fail_network))
                                }
                            } else {
                                view?.showMessage(resourceUtils.getStringOrFallback(R.string.fail_send_feedback, appUtils.isStorageWritable()))
                            }
                        }
                )
    }

    override fun showOrderData(data: OrderFinishedData) {
        Timber.d("Init order finished screen: $data")
        // Must run before start and the other handlers; they read orderFinishedData without
        // checks.
        this.orderFinishedData = data
        analytics.logSessionStart()
    }

    /**
     * Stores positions, not items; collectFeedbackComments maps them to reasons for the current
     * rating.
     */
    override fun onSelectionChanged(selected: Collection<Int>) {
        selectedOrderRatingReasonsPositions.clear()
        selectedOrderRatingReasonsPositions.addAll(selected)
    }

    override fun onBackPressed() {
        // On the info scene the back press may open an exit dialog; on the feedback scene it goes
        // back to the info scene instead of closing.
        when (currentScene) {
            FeedbackSection.INFO -> {
                donationData.recommendDonationData?.let {
                    // The dialog appears only for an active subscription on a screen not opened
                    // from history; a false or null subscription, or no recommendation at all,
                    // finishes the screen.
                    val isNeedToShowDonation = !orderFinishedData.fromHistory && it.isSubscription == true
                    if (isNeedToShowDonation) {
                        view?.showDonationExitDialog(resourceUtils.getStringFormatted(R.string.rubles_amount, it.donation))
                    } else {
                        view?.finish(false)
                    }
                } ?: view?.finish(false)
            }
            FeedbackSection.FEEDBACK -> {
                // Resets the rating to 0, which clears the reasons and hides the title, before the
                // scene switch.
                this.selectRating(selectedRating, 0)
                this.switchScene(FeedbackSection.INFO, true)
            }
        }
    }

    override fun showLoadingState() {
        // Opens the donation screen with the current details; its result comes back through
        // donationResultListener.
        val screenArgs = DonationScreenArgs(
                DonationChain.ORDER_FINISHED_CHAIN,
                orderFinishedData.orderId,
                donationData.donationDetails)
        router.navigateTo(OrderFinishedDonationScreen(screenArgs))
    }

    override fun hideLoadingState() {
        // With Google Pay it asks the view for a token, which arrives in showRatingReasons;
        // otherwise it pays with the stored card id.
        if (isGooglePay()) {
            view?.requestGooglePayment(REQUEST_CODE_DONATION_GOOGLE_PAY)
        } else {
            payForDonation(PaymentData(cardId = getCardId()))
        }
    }

    override fun hideDonation() {
        view?.finish(false)
    }

    override fun showRatingReasons(requestCode: Int, googlePaymentToken: String) {
        // Gets a Google Pay token: for the review code it sends feedback with the current rating,
        // tip, donation and comments, and for the donation code it pays the donation alone.
        when (requestCode) {
            REQUEST_CODE_ORDER_REVIEW_GOOGLE_PAY -> {
                sendFeedback(orderFinishedData.orderId,
                        PaymentData(googlePaymentToken = googlePaymentToken),
                        selectedRating, getTipsAmount(),
                        getDonationAmountForSubscription(),
                        collectFeedbackComments())
            }
            REQUEST_CODE_DONATION_GOOGLE_PAY -> {
                payForDonation(paymentData = PaymentData(googlePaymentToken = googlePaymentToken))
            }
        }
    }

    override fun showBonus(requestCode: Int) {
        // For the donation code the screen finishes, and for the review code only the progress is
        // hidden, so the user stays on the screen.
        when (requestCode) {
            REQUEST_CODE_DONATION_GOOGLE_PAY -> {
                view?.finish(false)
            }
            REQUEST_CODE_ORDER_REVIEW_GOOGLE_PAY -> {
                view?.setProgressVisible(false)
            }
        }
    }

    override fun showPrice(requestCode: Int) {
        // For the review code the progress is hidden and the Google Pay failure message is shown;
        // for the donation code the screen finishes.
        when (requestCode) {
            REQUEST_CODE_DONATION_GOOGLE_PAY -> {
                view?.finish(false)
            }
            REQUEST_CODE_ORDER_REVIEW_GOOGLE_PAY -> {
                view?.apply {
                    setProgressVisible(false)
                    showMessage(resourceUtils.getString(R.string.google_pay_service_incorrect_response))
                }
            }
        }
    }

    override fun showFeedbackScreen() {
        loadRecommendDonation(orderFinishedData.orderId)
    }

    override fun onRetryClicked() {
        // Opens the comment screen with the current comment and support flag; the result comes
        // back through commentResultListener.
        val screenArgs = CommentScreenArgs(resourceUtils.getString(R.string.trip_comment_hint), comment, supportRequired)
        router.navigateTo(OrderFinishedCommentScreen(screenArgs))
    }

    override fun onDonationClicked() {
        view?.setProgressVisible(true)
        // Google Pay needs a token first only when there is something to charge; otherwise, or for
        // other payment types, feedback is sent at once with the card id, which may be null.
        if (isGooglePay() && (hasTips() || hasDonation())) {
            view?.requestGooglePayment(REQUEST_CODE_ORDER_REVIEW_GOOGLE_PAY)
        } else {
            analytics.logBackPressed()
            sendFeedback(orderFinishedData.orderId,
                    PaymentData(cardId = getCardId()),
                    selectedRating, getTipsAmount(),
                    getDonationAmountForSubscription(),
                    collectFeedbackComments())
        }
    }

    override fun onTipSelected(selectedTipsAmountPosition: Int) {
        // After a tip change the rating is unchanged, so onFeedbackData keeps the reasons and only
        // redraws.
        setSelectedTipsAmountPosition(selectedTipsAmountPosition)
        feedbackData?.let { feedbackData ->
            onFeedbackData(feedbackData, selectedRating, selectedRating)
        }
        refreshViews()
    }

    override fun showRating(rating: Float) {
        // A rating below 1 after truncation, such as 0.5, is raised to 1 and pushed back to the
        // view; 3.0 becomes 3. The first rating moves the screen from the info scene to the
        // feedback scene.
        val checkedRating = rating.toInt().takeIf { it != 0 } ?: 1.apply {
            view?.showRating(this)
        }
        selectRating(selectedRating, checkedRating)
        refreshViews()

        if (currentScene == FeedbackSection.INFO) {
            this@OrderFinishedPresenterImpl.switchScene(FeedbackSection.FEEDBACK, true)
        }
    }

    override fun showRatingDialog() {
        // Opens details only once the price detail is loaded and holds at least one line.
        orderPriceDetail?.let { priceDetail ->
            if (!priceDetail.details.isEmpty()) {
                view?.openOrderPriceDetail(priceDetail)
            }
        }
    }

    override fun attach(withView: OrderFinishedView, savedInstanceState: Bundle?) {
        super.attach(withView, savedInstanceState)
        // Both listeners must be removed in release, which uses the same ids.
        router.addListener(REQUEST_CODE_COMMENT, commentResultListener)
        router.addListener(REQUEST_CODE_DONATION, donationResultListener)
    }

    override fun release() {
        router.removeListener(REQUEST_CODE_COMMENT)
        router.removeListener(REQUEST_CODE_DONATION)
    }

    override fun start() {
        // Removes the order from tracking each time start runs.
        orderInteractor.removeOrderFromTracking(orderFinishedData.orderId, true)
        Timber.d("Order removed from tracking")

        Timber.d("Current scene: $currentScene")
    // immediately is false here, so the view is told not to use its immediate mode when restoring
    // the saved scene.
    switchScene(currentScene, immediately = false)

    val recommendDonationData = donationData.recommendDonationData
    // A restored recommendation is redrawn without a request; otherwise it is loaded only when
    // donations are enabled for the order, and the loading indicator is hidden when they are not.
    if (recommendDonationData != null) {
        this.showRecommendDonation(recommendDonationData)
    } else {
        if (orderFinishedData.donationEnabled) {
            loadRecommendDonation(orderFinishedData.orderId)
        } else {
            view?.hideLoading()
        }
    }

    // apply returns its receiver, so the load after ?: runs only when no feedback data was
    // restored.
    feedbackData?.apply {
        onFeedbackData(this, selectedRating, selectedRating)
    } ?: loadFeedbackData(orderFinishedData.orderId)

    orderPriceDetail?.apply {
        showOrderPriceDetail(this, false)
    } ?: loadOrderPriceDetail(orderFinishedData.orderId)

    // Runs before the loads finish, so the payment summary first reflects only the restored state.
    refreshViews()

    view?.apply {
        // The date reads as the weekday and day with the month, then the date_at string, then
        // 24-hour time, formatted in the resource locale and capitalized; a null date gives null.
        val dateString = orderFinishedData.orderDate?.let {
            val dateFormat = SimpleDateFormat("EEEE, d MMMM", resourceUtils.currentLocale())
            val timeFormat = SimpleDateFormat("HH:mm", resourceUtils.currentLocale())
            StringUtils.capitalize(dateFormat.format(it) + " " + resourceUtils.getString(R.string.date_at) + " " + timeFormat.format(it))
        }

        val tariffName = orderFinishedData.tariffName?.let {
            resourceUtils.getStringFormatted(R.string.tariff_name, it)
        }

        showOrderInfo(
                resourceUtils.getString(R.string.finished_trip_title),
                dateString,
                tariffName
        )
        showOrderPrice(resourceUtils.getStringFormatted(R.string.rubles_amount, orderFinishedData.price ?: 0))
        // The bonus line appears only when hasBonus is true and the amount is not null; without a
        // bonus, null is passed to clear it.
        if (orderFinishedData.hasBonus()) {
            val bonus = orderFinishedData.bonus
            if (bonus != null) {
                showBonus(resourceUtils.getStringFormatted(R.string.additional_rubbles_str_count, StringUtils.formatPrice(bonus.toDouble())))
            }
        } else {
            showBonus(null)
        }
        showRatingTitle(selectedRating)
        showRating(selectedRating)
        showComment(comment)

        // A restored state that says feedback was sent finishes the screen at once with the saved
        // rating, so it is not sent twice.
        if (feedbackSentSuccessfully) {
            finish(appPrefs.isRateAppIntervalElapsed && feedbackSentRating == 5, feedbackSentRating)
        }
    }
    }

    private fun showRatingTitle(rating: Int) {
        view?.apply {
            // Rating 0 clears the title; rating 3 reads element 2 of both arrays.
            if (rating == 0) {
                showTitle("", "")
            } else {
                showTitle(orderFeedbackTitles[rating - 1], orderFeedbackSubTitles[rating - 1])
            }
        }
    }

    /**
     * Draws the tips, reasons and question for a rating, and first fixes the tip choice for it.
     */
    private fun onFeedbackData(feedbackData: FeedbackData, before: Int, rating: Int) {
        Timber.d("Show feedback data ($before -> $rating): $feedbackData")

        val tipsData = feedbackData.tipsData

        when {
            // On a rating change with tips available, ratings 3 or below always reset to the first
            // tip, while 4 or 5 keep the current choice unless none is set; for example 2 to 4
            // with position 1 keeps 1, and 5 to 2 moves it to 0. The reason selection is cleared,
            // since reasons differ by rating.
            before != rating -> {
                if (tipsData.tipsAmounts.isEmpty()) {
                    setSelectedTipsAmountPosition(-1)
                } else if (rating <= 3 || selectedTipsAmountPosition == -1) {
                    setSelectedTipsAmountPosition(0)
                }

                selectedOrderRatingReasonsPositions.clear()
            }
            // Same rating but no tip selected while tips exist: selects the first tip.
            selectedTipsAmountPosition == -1 && !tipsData.tipsAmounts.isEmpty() -> setSelectedTipsAmountPosition(0)
        }

        view?.apply {
            showPaymentInfo(orderFinishedData.paymentInfo)
            showTipAmounts(tipsData.tipsAmounts)
            showSelectedTip(selectedTipsAmountPosition)
            showEmptyState()
            // Rating 0 shows no question; otherwise the question at index rating minus one.
            showCommentText(if (rating == 0) "" else orderRatingReasonsQuestions[rating - 1])
            showReasons(feedbackData.getReasons(rating))
            showSelectedReasons(selectedOrderRatingReasonsPositions)
            showProgress()
            setRatingVisible(tipsData.isEnableTips, feedbackData.hasReasons(rating))
        }
    }

    private fun showRecommendDonation(recommendDonationData: RecommendDonationData) {
        Timber.d("Show recommend donation data: $recommendDonationData")

        recommendDonationData.let {
            // A true or false subscription shows the percent and amount card with that flag; null
            // shows the banner text, or the default text when the banner is null.
            when (it.isSubscription) {
                true -> view?.showPaymentStatus(
                        resourceUtils.getStringFormatted(R.string.donation_card_description, it.currentPercent),
                        resourceUtils.getStringFormatted(R.string.additional_rubbles_int_count, it.donation),
                        true
                )
                false -> view?.showPaymentStatus(
                        resourceUtils.getStringFormatted(R.string.donation_card_description, it.currentPercent),
                        resourceUtils.getStringFormatted(R.string.additional_rubbles_int_count, it.donation),
                        false
                )
                null -> view?.showTipsLabel(
                        recommendDonationData.bannerDescription
                                ?: resourceUtils.getString(R.string.donation_banner_description_default_text)
                )
            }

        }
    }

    private fun switchScene(feedbackSection: FeedbackSection, immediately: Boolean) {
        when (feedbackSection) {
            FeedbackSection.INFO -> {
                view?.apply {
                    showToolBarAction(null)
                    setTipsVisible(immediately)
                }
            }
            FeedbackSection.FEEDBACK -> view?.showFeedbackScene(immediately)
        }
        // Saved after the view update; onBackPressed and showRating branch on it.
        this.currentScene = feedbackSection
    }

    private fun updatePaymentButton() {
        orderFinishedData.paymentInfo?.let {
            when {
                // No payment info, or nothing to charge, dismisses the button; card payments show
                // it, Google Pay calls hideApplyButton, and other types dismiss it.
                !hasTips() && !hasDonation() -> view?.dismiss()
                else -> {
                    when (it.paymentType) {
                        PaymentType.CREDIT_CARD -> view?.showPaymentButton()
                        PaymentType.GOOGLE_PAY -> view?.hideApplyButton()
                        else -> view?.dismiss()
                    }
                }
            }
        } ?: view?.dismiss()
    }

    /**
     * True only for a subscribed donation above zero.
     */
    private fun hasDonation() = (getDonationAmountForSubscription() ?: 0) > 0

    private fun payForDonation(paymentData: PaymentData) {
        // Pays only a subscribed donation that has a card id or token; the request runs on io and
        // is not kept or waited for, and its result is only logged.
        getDonationAmountForSubscription()?.let { donationAmount ->
            if (paymentData.hasPaymentData()) {
                val payServices = ArrayList<PayServiceItem>().apply {
                    add(PayServiceItem("donation", orderFinishedData.orderId, donationAmount))
                }

                payServiceInteractor.pay(payServices, paymentData.cardId, paymentData.googlePaymentToken)
                        .retryWithDelay(MAX_RETRY_COUNT, TIMEOUT_MILLIS)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                { response ->
                                    Timber.d("Pay for services result: $response")
                                },
                                {
                                    Timber.e(it)
                                }
                        )
            }
        }

        // Finishes in every case, even when nothing is paid or before the payment finishes.
        view?.finish(false)
    }

    /**
     * Returns the donation only when isSubscription is true; false or null give null.
     */
    private fun getDonationAmountForSubscription(): Int? = donationData.recommendDonationData?.takeIf { it.isSubscription == true }?.donation

    private fun subscribeDonationSubscription() {
        // Toggles within 1000 ms collapse into the last one, and a value equal to the previous one
        // is dropped, so quick on-off-on taps cause at most one request.
        subscriptionStateRelay.observe().debounce(1000, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .flatMapMaybe({ subscription ->
                    Maybe.create<DonationSubscriptionState> { emitter ->
                        donationData.recommendDonationData?.let { recommendDonationData ->
                            if (!emitter.isDisposed) {
                                when (recommendDonationData.isSubscription) {
                                    true -> emitter.onSuccess(DonationSubscriptionState(
                                            recommendDonationData.currentPercent,
                                            subscription))
                                    false -> emitter.onSuccess(DonationSubscriptionState(
                                            recommendDonationData.currentPercent,
                                            subscription))
                                    null -> emitter.onComplete()
                                }
                            }
                        } ?: let {
                            if (!emitter.isDisposed) {
                                emitter.onComplete()
                            }
                        }
                    }
                })
                .flatMapMaybe({
                    // A failed request is logged and then turned into an empty completion, so one
                    // error does not end the stream.
                    val requestSource = if (it.isSubscription) {
                        donationInteractor.subscribeDonation(it.donationPercent).toMaybe()
                    } else {
                        donationInteractor.unsubscribeDonation().toMaybe()
                    }
                    requestSource
                            .doOnError {
                                Timber.e(it)
                                errorLogger.logMessage("Fail to change donation subscription state")
                            }
                            .onErrorComplete()
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Changing donation subscription state result: $it")
                    // The server can report false without an error; that case is only logged.
                    if (!it) {
                        errorLogger.logMessage("Fail to change donation subscription state: result false")
                    }
                }, {
                    Timber.e(it)
                    errorLogger.logMessage("Fail to change donation subscription state")
                    // On an error or completion the stream is subscribed again so later toggles
                    // are still sent.
                    subscribeDonationSubscription()
                },
                        {
                            Timber.d("Skip donation card switch click")
                            subscribeDonationSubscription()
                        }
                )
    }

    override fun setDonationEnabled(subscription: Boolean) {
        // Updates the flag on both the recommendation and the donation details so the card, the
        // summary and a later donation screen agree; the server call goes through the relay.
        donationData.recommendDonationData?.let {
            it.isSubscription = subscription
            showRecommendDonation(it)
        }
        donationData.donationDetails?.let {
            it.isSubscription = subscription
        }
        subscriptionStateRelay.accept(subscription)

        refreshViews()
    }

    /**
     * Returns the comment first, if any, then the labels of the selected reasons for the current
     * rating; positions [0, 2] add the labels of items 0 and 2. Without feedback data the list is
     * empty, even with a comment.
     */
    private fun collectFeedbackComments(): List<String> {
        val comments = ArrayList<String>()

        feedbackData?.apply {
            comment?.let(comments::add)

            val reasons = getReasons(selectedRating)
            selectedOrderRatingReasonsPositions.forEach {
                comments.add(reasons[it].label)
            }
        }

        return comments
    }

    /**
     * The card id is parsed to Int; a non-numeric id is logged and recorded and gives null, so a
     * payment then has no card id.
     */
    private fun getCardId(): Int? {
        return try {
            orderFinishedData.paymentInfo?.cardInfo?.id?.toInt()
        } catch (exc: NumberFormatException) {
            Timber.e(exc)
            errorLogger.recordThrowable(exc)
            null
        }
    }

    /**
     * Returns the amount at the selected index, for example position 1 in [50, 100, 200] gives
     * 100, or null when no data is loaded or position is -1.
     */
    private fun getTipsAmount(): Int? {
        return if (feedbackData != null && selectedTipsAmountPosition != -1) {
            feedbackData?.tipsData?.tipsAmounts?.get(selectedTipsAmountPosition)
        } else {
            null
        }
    }

    fun getComment(): String? {
        return comment
    }

    fun setComment(comment: String?) {
        this.comment = comment
    }

    fun getCurrentScene(): FeedbackSection {
        return currentScene
    }

    fun setCurrentScene(currentScene: FeedbackSection) {
        this.currentScene = currentScene
    }

    fun getDonationData(): DonationData {
        return donationData
    }

    fun setDonationData(donationData: DonationData) {
        this.donationData = donationData
    }

    fun getFeedbackData(): FeedbackData? {
        return feedbackData
    }

    fun setFeedbackData(feedbackData: FeedbackData?) {
        this.feedbackData = feedbackData
    }

    fun getFeedbackSentRating(): Int {
        return feedbackSentRating
    }

    fun setFeedbackSentRating(feedbackSentRating: Int) {
        this.feedbackSentRating = feedbackSentRating
    }

    fun isFeedbackSentSuccessfully(): Boolean {
        return feedbackSentSuccessfully
    }

    fun setFeedbackSentSuccessfully(feedbackSentSuccessfully: Boolean) {
        this.feedbackSentSuccessfully = feedbackSentSuccessfully
    }

    fun getOrderPriceDetail(): OrderPriceDetailEntity? {
        return orderPriceDetail
    }

    fun setOrderPriceDetail(orderPriceDetail: OrderPriceDetailEntity?) {
        this.orderPriceDetail = orderPriceDetail
    }

    fun getSelectedOrderRatingReasonsPositions(): ArrayList<Int> {
        return selectedOrderRatingReasonsPositions
    }

    fun setSelectedOrderRatingReasonsPositions(selectedOrderRatingReasonsPositions: ArrayList<Int>) {
        this.selectedOrderRatingReasonsPositions = selectedOrderRatingReasonsPositions
    }

    fun getSelectedRating(): Int {
        return selectedRating
    }

    fun setSelectedRating(selectedRating: Int) {
        this.selectedRating = selectedRating
    }

    fun getSelectedTipsAmountPosition(): Int {
        return selectedTipsAmountPosition
    }

    fun setSelectedTipsAmountPosition(selectedTipsAmountPosition: Int) {
        this.selectedTipsAmountPosition = selectedTipsAmountPosition
    }

    fun isSupportRequired(): Boolean {
        return supportRequired
    }

    fun setSupportRequired(supportRequired: Boolean) {
        this.supportRequired = supportRequired
    }

    /**
     * Carries the requested tip and donation from the Maybe into the payment step; either may be
     * null.
     */
    private data class AmountData(val tipsAmount: Int?, val donationAmount: Int?)

    private data class PaymentData(
            val cardId: Int? = null,
            val googlePaymentToken: String? = null
    ) {
        /**
         * True when either a card id or a Google Pay token is set; payments are made only when
         * this holds.
         */
        fun hasPaymentData(): Boolean {
            return cardId != null || googlePaymentToken != null
        }
    }
}
