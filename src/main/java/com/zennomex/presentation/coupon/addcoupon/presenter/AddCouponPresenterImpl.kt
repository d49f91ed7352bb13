/*
 * Drives the add-coupon screen: it holds the typed promo code, submits it through the promo
 * interactor, and then opens the coupon list, the coupon info screen or a dialog, depending on the
 * result. setArgs must run before start, back or close, because those read the lateinit arguments.
 * start fills the field. On the first start of a deep-link chain it also submits the code after a
 * delay. Each submit cancels the earlier one through the shared disposable, locks the input while
 * it runs, and unlocks it on success or error.
 */
package com.zennomex.presentation.coupon.addcoupon.presenter

import com.zennomex.api.entities.ApiInfoException
import com.zennomex.di.pricing.PromoInteractor
import com.zennomex.di.session.ClientInteractor
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.coupon.CouponChain
import com.zennomex.presentation.coupon.CouponInfoScreen
import com.zennomex.presentation.coupon.CouponsListScreen
import com.zennomex.presentation.coupon.addcoupon.di.AddCouponView
import com.zennomex.presentation.entity.AddCouponArgs
import com.zennomex.presentation.entity.CouponInfoArgs
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.disposeIfActive
import com.zennomex.navigation.CallbackRegistry
import com.evernote.android.state.State
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber
import pro.taxi777.Taxi777.R
import java.util.concurrent.TimeUnit

class AddCouponPresenterImpl(
    private val clientInteractor: ClientInteractor,
    private val promoInteractor: PromoInteractor,
    private val router: CallbackRegistry,
    private val appUtils: DeviceHelper,
    private val resourceUtils: ResourceProvider,
    private val analytics: AppLogger,
    private val errorLogger: ErrorLogger,
) : BasePresenter<AddCouponView>(), AddCouponPresenter {

    /**
     * Set only by setArgs; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var addCouponArgs: AddCouponArgs
    /**
     * Holds the current submit chain so a new submit can cancel the one still waiting or running.
     */
    private var disposable: Disposable? = null

    /**
     * Kept across state restoration by the generated saver, so a recreated screen shows the text
     * the user typed.
     */
    @State
    var promoCodeForSend: String? = null
    /**
     * Also saved, so a screen restored after its first start does not repeat the automatic
     * deep-link submit.
     */
    @State
    var firstScreenStart: Boolean = true

    override fun setArgs(addCouponArgs: AddCouponArgs) {
        this.addCouponArgs = addCouponArgs
        // Seeds the editable code from the arguments; later edits replace it through
        // onPromoCodeChanged.
        promoCodeForSend = addCouponArgs.promoCode
    }

    override fun onBackPressed() {
        analytics.logSearchStarted()
        view?.dismissInfoDialog()
        routeByChain()
    }

    override fun onCloseClicked() {
        view?.dismissInfoDialog()
        routeByChain()
    }

    override fun performFirstAction() {
        view?.hideKeyboard()
    }

    override fun start() {
        Timber.d("Start screen with promo code $promoCodeForSend. First start: $firstScreenStart")
        view?.let { view ->
            view.setPromoCode(promoCodeForSend)
            // Example: opened from a deep link with a code in the args, the first start waits
            // promoDelayMillis (2000 ms) and then submits. A later start, or any other chain, only
            // fills the field.
            if (firstScreenStart) {
                if (addCouponArgs.navigationChain == CouponChain.PROMO_CODE_DEEPLINK_CHAIN) {
                    sendPromoCode(promoDelayMillis)
                }
            }
        }
        // Cleared even when no view is attached, so the automatic submit is tried only on the
        // first start.
        firstScreenStart = false
    }

    override fun onSendNow() {
        // A manual submit skips the delay.
        sendPromoCode(0L)
    }

    override fun onPromoCodeChanged(promoCode: String) {
        promoCodeForSend = promoCode
        // A null title and description clear any error shown for the previous code.
        view?.showPromoCodeError(null, null)
    }

    override fun performSecondAction() {
        view?.showKeyboard()
    }

    private fun routeByChain() {
        // MAIN_CHAIN goes back to the list screen, the deep-link chain opens the list as a new
        // root, and any other chain leaves navigation unchanged.
        when (addCouponArgs.navigationChain) {
            CouponChain.MAIN_CHAIN -> router.backTo(CouponsListScreen)
            CouponChain.PROMO_CODE_DEEPLINK_CHAIN -> router.newRootScreen(CouponsListScreen)
            else -> Unit
        }
    }

    private fun sendPromoCode(delayMillis: Long) {
        val promoCode = promoCodeForSend
        // A null or empty code returns before any UI change, so the input is not locked for it.
        if (promoCode.isNullOrEmpty()) {
            return
        }

        view?.let { view ->
            view.setPromoCodeEnabled(false)
            view.setApplyButtonLoading(true)
        }

        // Cancels an earlier submit that is still waiting or running, so its result no longer
        // reaches the view.
        disposeIfActive(disposable)
        // The delay runs before the request is subscribed; with 0 it completes at once.
        val delayCompletable = Completable.timer(delayMillis, TimeUnit.MILLISECONDS)

        val promoSingle = promoInteractor.enterCoupon(promoCode)
            .flatMap {
                if (it.bonusCoupon != null) {
                    // A bonus coupon triggers a client info reload, and a failure of that reload
                    // is swallowed so the coupon result still goes through.
                    clientInteractor.loadClientInfo2(true).ignoreElement().onErrorComplete().andThen(Single.just(it))
                } else {
                    Single.just(it)
                }
            }
            .flatMap { promoInteractor.clearPromoCards().andThen(Single.just(it)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // The request is only built above; it starts after the timer completes, and its
        // subscription is passed to addDisposable.
        disposable = delayCompletable
            .andThen(
                promoSingle
                    .doOnSubscribe(::addDisposable)
                    .doOnDispose {
                        // Unlocks the input if the request is cancelled before it finishes.
                        view?.let { v ->
                            v.setPromoCodeEnabled(true)
                            v.setApplyButtonLoading(false)
                        }
                    }
            )
            .subscribe({
                Timber.d("Coupon is sent")
                // Either a bonus or a regular coupon counts as a successful entry for logging.
                val success = it.bonusCoupon != null || it.coupon != null
                analytics.logNotificationToggle(success, promoCode)
                view?.let { v ->
                    v.setPromoCodeEnabled(true)
                    v.setApplyButtonLoading(false)
                }
                when {
                    // A bonus wins when both are present, and it is shown in a dialog instead of
                    // navigating.
                    it.bonusCoupon != null -> {
                        view?.showBonusDialog(
                            title = it.bonusCoupon.title,
                            description = it.bonusCoupon.message
                        )
                    }
                    it.coupon != null -> {
                        val args = CouponInfoArgs(addCouponArgs.navigationChain, it.coupon)
                        router.navigateTo(CouponInfoScreen(args))
                    }
                    else -> {
                        // Neither result is present, so a generic failure is shown and the screen
                        // is left by its chain.
                        errorLogger.logMessage("Bonus and coupon both are null: unsupported business logic")
                        view?.showMessage(
                            resourceUtils.getString(
                                stringRes = R.string.fail_load_coupon_info
                            )
                        )
                        routeByChain()
                    }
                }
            }, {
                Timber.e(it)
                analytics.logNotificationToggle(false, promoCode)

                view?.let { v ->
                    v.setPromoCodeEnabled(true)
                    v.setApplyButtonLoading(false)
                }

                when {
                    // A server-provided title and message come first. Otherwise isStorageWritable
                    // chooses between the generic promo error under the field and a network
                    // failure message.
                    it is ApiInfoException -> view?.showPromoCodeError(it.title, it.msg)
                    appUtils.isStorageWritable() -> view?.showPromoCodeError(
                        title = resourceUtils.getString(
                            stringRes = R.string.title_common_error
                        ),
                        description = resourceUtils.getString(
                            stringRes = R.string.fail_enter_promo_code
                        )
                    )
                    else -> view?.showMessage(
                        resourceUtils.getString(
                            stringRes = R.string.fail_network
                        )
                    )
                }
            })
    }

    companion object {
        /**
         * 2000 ms wait before the automatic deep-link submit.
         */
        private val promoDelayMillis = TimeUnit.SECONDS.toMillis(2L)
    }
}
