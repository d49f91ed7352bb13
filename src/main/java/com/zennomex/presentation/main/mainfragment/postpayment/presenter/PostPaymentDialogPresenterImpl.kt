/*
 * Drives a post-payment dialog for an order whose positive cancelReasonId is charged as the
 * amount. It watches the payment-method list and the active order, builds a Content state listing
 * card and Google Pay entries, and charges the chosen one through the pay service. Every state
 * change except Cleared goes through setState, which logs analytics on entry into Content, Titled
 * or Selected and animates only when entering or leaving Content. The payServiceInProgress flag
 * and the current state together decide whether incoming data may rebuild the screen, so a running
 * payment, an error title or a success screen is not overwritten. closeScreen then acts on
 * whichever state is showing.
 */
package com.zennomex.presentation.main.mainfragment.postpayment.presenter

import android.annotation.SuppressLint
import android.os.Bundle
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.PaymentType
import com.zennomex.api.entities.payservice.PayServiceResponse
import com.zennomex.di.network.PayServiceInteractor
import com.zennomex.di.paymenttype.PaymentsInteractor
import com.zennomex.domain.order.OrderService
import com.zennomex.entity.CmOrder
import com.zennomex.entity.OrderStatus
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.main.result.ResultStatus
import com.zennomex.presentation.main.postpayment.PostPaymentButtonStyle
import com.zennomex.presentation.main.postpayment.PostPaymentState
import com.zennomex.presentation.main.postpayment.PostPaymentState.Cleared
import com.zennomex.presentation.main.postpayment.PostPaymentState.Content
import com.zennomex.presentation.main.postpayment.PostPaymentState.Empty
import com.zennomex.presentation.main.postpayment.PostPaymentState.Selected
import com.zennomex.presentation.main.postpayment.PostPaymentState.Titled
import com.zennomex.presentation.main.postpayment.ResultView
import com.zennomex.util.ResourceProvider
import com.zennomex.util.clearAddAll
import com.evernote.android.state.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import pro.taxi777.Taxi777.R

class PostPaymentDialogPresenterImpl(
    private val paymentsInteractor: PaymentsInteractor,
    private val orderInteractor: OrderService,
    private val payServiceInteractor: PayServiceInteractor,
    private val resourceUtils: ResourceProvider,
    private val analytics: AppLogger
) : BasePresenter<ResultView>(), PostPaymentView {

    /**
     * Holds the one payment-failure subscription; it is disposed and replaced each time a payment
     * starts.
     */
    private var paymentDisposable: Disposable? = null
    /**
     * Set when a card or token payment starts and reset only on failure paths or
     * showPaymentScreen; while true, refreshPaymentStateIfIdle does nothing.
     */
    private var payServiceInProgress = false
    private var currentState: PostPaymentState = Empty
    /**
     * Null until the user picks an entry or buildPaymentState falls back to the default payable
     * entry.
     */
    private var paymentInfo: PaymentInfo? = null
    private var order: CmOrder? = null
    /**
     * Full list from observePayments, replaced in place; it may hold types that
     * getPayablePaymentInfos filters out.
     */
    private val paymentInfos = mutableListOf<PaymentInfo>()

    /**
     * Set when the selection moves to a different entry, sent as isRepeater with the next ERROR or
     * SUCCESS event, then reset.
     */
    @State
    var hasChangePaymentType: Boolean = false

    /**
     * Last positive cancelReasonId of the previous order snapshot, so the success screen can show
     * it after the order clears it: previous 350, new CP snapshot with null gives Selected(350,
     * successTitle).
     */
    @State
    var lastNotNullFailedToPayAmount: Int? = null

    /**
     * Stays true until the first entry into Content has been logged.
     */
    @State
    var isDataStateFirstAppear: Boolean = true

    override fun onPaymentRemoved(position: Int) {
    }

    /**
     * Listens for a failure event on the given order; a matching event or a stream error ends the
     * in-progress flag and shows the error title.
     */
    @SuppressLint("CheckResult")
    private fun subscribeToPaymentFailure(orderId: String) {
        paymentDisposable?.dispose()

        paymentDisposable = orderInteractor.observePaymentFailed(order?.orderId)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribe({
                // Events for other orders are ignored; only a match triggers an order refresh.
                if (it.orderId == orderId) {
                    payServiceInProgress = false
                    setState(Titled(errorButtonTitle))
                    orderInteractor.refreshOrders()
                }
            }, {
                payServiceInProgress = false
                setState(Titled(errorButtonTitle))
                Timber.e(it)

            })
    }

    /**
     * Pays the cancelReasonId amount with the given token; with no positive amount the view is
     * closed instead.
     */
    @SuppressLint("CheckResult")
    override fun showErrorMessage(googlePaymentToken: String) {
        val reasonId = order?.cancelReasonId
        if (reasonId != null && reasonId > 0) {
            payServiceInProgress = true
            setState(Empty)

            // The failure listener is armed before the request so a failure reported through the
            // order stream is caught.
            order?.orderId?.run { subscribeToPaymentFailure(this) }

            // A successful response is only logged, so Empty stays until an order update or
            // failure event moves the state.
            payServiceInteractor.payForOrderWithToken(reasonId, order?.orderId, googlePaymentToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { addDisposable(it) }
                .subscribe({ handlePayServiceResponse(it) }, {
                    payServiceInProgress = false
                    setState(Titled(errorButtonTitle))
                    Timber.e(it)
                })
        } else {
            view?.close()
        }
    }

    override fun hideProgress() {
        val curOrder = order
        // Nothing is shown until an order has arrived.
        if (curOrder != null) view?.showTitle(curOrder.orderId)
    }

    /**
     * Ends any running payment and shows the error title.
     */
    override fun showPaymentScreen() {
        payServiceInProgress = false
        setState(Titled(errorButtonTitle))
    }

    /**
     * Position indexes the payable list, the same list shown as paymentTypes; out of range gives
     * null, which counts as a change if something was selected and lets buildPaymentState fall
     * back to the default entry.
     */
    override fun onPaymentSelected(position: Int) {
        val temporaryPaymentInfo: PaymentInfo? = getPayablePaymentInfos().getOrNull(position)
        if (temporaryPaymentInfo != paymentInfo) hasChangePaymentType = true
        paymentInfo = temporaryPaymentInfo
        buildPaymentState()
    }

    @SuppressLint("CheckResult")
    private fun payWithCard() {
        val reasonId = order?.cancelReasonId
        if (reasonId != null && reasonId > 0) {
            payServiceInProgress = true
            setState(Empty)

            order?.orderId?.run { subscribeToPaymentFailure(this) }

            payServiceInteractor.payForOrderWithCard(
                amount = reasonId,
                description = order?.orderId,
                cardId = paymentInfo?.cardInfo?.id?.toIntOrNull()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { addDisposable(it) }
                .subscribe({ handlePayServiceResponse(it) }, {
                    payServiceInProgress = false
                    setState(Titled(errorButtonTitle))
                    Timber.e(it)
                })
        } else {
            view?.close()
        }
    }

    /**
     * Each subscription is handed to the base presenter through addDisposable; payment-list
     * updates rebuild only when idle, and order changes are handled only when the active order is
     * a CmOrder.
     */
    override fun attach(view: ResultView, savedInstanceState: Bundle?) {
        super.attach(view, savedInstanceState)

        paymentsInteractor.observePayments()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribe({
                paymentInfos.clearAddAll(it)
                refreshPaymentStateIfIdle()
            }, Timber::e)

        orderInteractor.observeOrderChanges()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribe({ changes ->
                val activeOrder = changes.activeOrder
                if (activeOrder is CmOrder) {
                    handleOrder(activeOrder)
                }
            }, Timber::e)
    }

    private fun refreshPaymentStateIfIdle() {
        // Titled and Selected stay on screen until closeScreen moves away from them.
        if (!payServiceInProgress && currentState !is Selected && currentState !is Titled) {
            buildPaymentState()
        }
    }

    override fun onAddPaymentClicked() {
        view?.openAddCard()
    }

    /**
     * Dispatches on the current state: pay from Content, log and close from Selected, log and
     * rebuild from Titled, show loading from Cleared.
     */
    override fun closeScreen() {
        val curState = currentState
        when (curState) {
            is Content -> {
                when (paymentInfo?.paymentType) {
                    PaymentType.CREDIT_CARD -> {
                        payWithCard()
                    }
                    PaymentType.GOOGLE_PAY -> {
                        // Google Pay is not charged here; the view only receives
                        // showButtonColor(22), and other payment types do nothing.
                        view?.showButtonColor(22)
                    }
                    else -> {}
                }
            }

            is Selected -> {
                analytics.logPaymentSheetOpened(ResultStatus.SUCCESS)
                view?.close()
            }

            is Titled -> {
                analytics.logPaymentSheetOpened(ResultStatus.ERROR)
                // Rebuilding Content lets the user choose and pay again after an error.
                buildPaymentState()
            }
            is Cleared -> {
                view?.showLoading()
            }
            else -> {}
        }
    }

    /**
     * Remembers the outgoing order's positive amount before replacing it, then picks one case:
     * cashback clears to Empty, a positive amount rebuilds if idle, NP with a null amount shows
     * Cleared, and anything else shows success when a remembered amount exists and the status is
     * CP, or closes otherwise.
     */
    private fun handleOrder(order: CmOrder) {
        this.order?.cancelReasonId?.takeIf { it > 0 }?.also { lastNotNullFailedToPayAmount = it }
        val cancelReasonId = order.cancelReasonId
        this.order = order
        when {
            order.usesCashback == true -> setState(Empty)
            cancelReasonId != null && cancelReasonId > 0 -> refreshPaymentStateIfIdle()
            order.status == OrderStatus.NP && cancelReasonId == null -> {
                // Set directly, so no analytics is logged and no animation flag is passed; NP with
                // a zero amount falls to the last branch instead.
                currentState = Cleared
                view?.setState(currentState)
            }
            else -> {
                val lastNotNullFailedToPayAmount: Int? = this.lastNotNullFailedToPayAmount
                if (lastNotNullFailedToPayAmount != null && lastNotNullFailedToPayAmount > 0
                    && order.status == OrderStatus.CP
                ) {
                    setState(Selected(lastNotNullFailedToPayAmount, successTitle))
                } else {
                    view?.close()
                }
            }
        }
    }

    private fun getPayablePaymentInfos(): List<PaymentInfo> {
        // Only card and Google Pay entries are payable; selectedIndex and onPaymentSelected both
        // index this filtered list.
        return paymentInfos.filter {
            it.paymentType == PaymentType.CREDIT_CARD ||
                    it.paymentType == PaymentType.GOOGLE_PAY
        }
    }

    private fun handlePayServiceResponse(response: PayServiceResponse?) {
        // Null or successful responses are only logged; just an explicit failure ends the
        // in-progress flag.
        if (response != null && !response.isSuccess) {
            payServiceInProgress = false
            setState(Titled(errorButtonTitle))
        }
        Timber.d("Pay for services result: $response")
    }

    private fun trackFirstAppearance(oldState: PostPaymentState, newState: PostPaymentState) {
        // Logged on each entry into Content; firstShow is true only the first time.
        if (oldState !is Content && newState is Content) {
            analytics.logPaymentTypeChanged(
                paymentType = paymentInfo?.paymentType,
                firstShow = isDataStateFirstAppear
            )
            isDataStateFirstAppear = false
        }
    }

    private fun trackStateChange(
        oldState: PostPaymentState,
        newState: PostPaymentState
    ) {
        // Only entry into Titled or Selected logs; a new state of the same type as the old one
        // does not.
        val resultStatus: ResultStatus? = when {
            oldState !is Titled && newState is Titled -> ResultStatus.ERROR
            oldState !is Selected && newState is Selected -> ResultStatus.SUCCESS
            else -> null
        }

        if (resultStatus != null) {
            analytics.logPaymentMethodSelected(
                paymentType = paymentInfo?.paymentType,
                screenType = resultStatus,
                isRepeater = hasChangePaymentType
            )
            hasChangePaymentType = false
        }
    }

    private fun setState(newState: PostPaymentState) {
        trackFirstAppearance(currentState, newState)
        trackStateChange(currentState, newState)

        // Animate only when switching into or out of the content state
        val isContentStateChanged = (currentState is Content) != (newState is Content)
        // The trackers above must compare against the old state before it is overwritten here.
        currentState = newState
        view?.setState(currentState, isAnimationEnabled = isContentStateChanged)
    }

    private fun buildPaymentState() {
        val payablePaymentInfos = getPayablePaymentInfos()
        val paymentType = order?.paymentType
        val bonus = order?.bonusPoints
        val paid = order?.paid
        val cancelReasonId = order?.cancelReasonId

        // With paid 100 and amount 250 the with-paid texts are used and the title is formatted
        // with 250; any other case uses the without-paid texts.
        val (errorMsg, message) = if (paid != null && paid > 0 && cancelReasonId != null && cancelReasonId > 0) {
            Pair(
                errorMessageWithPaid,
                resourceUtils.getStringFormatted(R.string.post_payment_title_with_paid, cancelReasonId)
            )
        } else {
            Pair(errorMessageWithoutPaid, titleWithoutPaid)
        }
        // Marks entries matching the order's payment type: a card only when its id parses to
        // bonusPoints, Google Pay always; the shared PaymentInfo objects are changed in place and
        // unmatched ones keep their message.
        paymentType?.run {
            val list = payablePaymentInfos.filter { it.paymentType == this }
            list.forEach { pi ->
                if (pi.paymentType == PaymentType.CREDIT_CARD && bonus != null &&
                    pi.cardInfo?.id?.toIntOrNull() == bonus
                ) {
                    pi.errorMessage = errorMsg
                } else if (pi.paymentType == PaymentType.GOOGLE_PAY) {
                    pi.errorMessage = errorMsg
                }
            }
        }
        // The price row is null when the order or its price is missing.
        val orderPrice = order?.price?.toInt()?.run {
            Pair(
                resourceUtils.getString(R.string.order_price),
                resourceUtils.getStringFormatted(R.string.price_rubles, this)
            )
        }
        // The paid row appears only for a positive paid amount.
        val paidPrice = if (paid != null && paid > 0) Pair(
            resourceUtils.getString(R.string.paid),
            resourceUtils.getStringFormatted(R.string.price_rubles, paid)
        ) else null

        // An existing selection is kept; otherwise the first default payable entry is chosen.
        paymentInfo = paymentInfo ?: payablePaymentInfos.firstOrNull { it.isDefaultPayment }
        // -1 when nothing is selected or the selected entry is no longer in the payable list.
        var selectedIndex = paymentInfo?.run { payablePaymentInfos.indexOf(this) } ?: -1
        // Google Pay shows no bottom button; any other selection gets the titled pay button.
        val buttonStyle: PostPaymentButtonStyle =
            if (paymentInfo?.paymentType == PaymentType.GOOGLE_PAY) {
                PostPaymentButtonStyle.ButtonNone
            } else {
                PostPaymentButtonStyle.ButtonTitled(payButtonTitle)
            }
        setState(
            Content(
                title = message,
                subtitle = subtitle,
                firstPrice = orderPrice,
                secondPrice = paidPrice,
                paymentTypes = payablePaymentInfos,
                selectedIndex = selectedIndex,
                postPaymentBottomButtonStyle = buttonStyle
            )
        )
    }

    /**
     * Each text is resolved on first use and then reused.
     */
    private val titleWithoutPaid by lazy {
        resourceUtils.getString(R.string.post_payment_title_without_paid)
    }

    private val subtitle by lazy {
        resourceUtils.getString(R.string.post_payment_subtitle)
    }

    private val successTitle by lazy {
        resourceUtils.getString(R.string.done)
    }

    private val errorMessageWithPaid by lazy {
        resourceUtils.getString(R.string.post_payment_error_message_with_paid)
    }

    private val errorMessageWithoutPaid by lazy {
        resourceUtils.getString(R.string.post_payment_error_message_without_paid)
    }

    private val errorButtonTitle by lazy {
        resourceUtils.getString(R.string.post_payment_error_button_title)
    }

    private val payButtonTitle by lazy {
        resourceUtils.getString(R.string.pay)
    }
}
