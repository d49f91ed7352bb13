/*
 * Drives the coupon info screen. setCouponInfoArgs must run before any other call, because each
 * handler reads the lateinit arguments. start builds the term rows through CouponConditionsHelper
 * and sets which sections are visible from the coupon status. Activation and removal run Rx chains
 * on the io scheduler and deliver results on the main thread. Each chain keeps its own Disposable,
 * so a repeated click cancels the previous request. After a success, navigateByChain returns to
 * the coupon list in the way that fits the chain the screen was opened from.
 */
package com.zennomex.presentation.coupon.status.di

import com.zennomex.api.entities.ApiInfoException
import com.zennomex.api.entities.CouponStatus
import com.zennomex.di.pricing.PromoInteractor
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.coupon.CouponChain
import com.zennomex.presentation.coupon.CouponsListScreen
import com.zennomex.presentation.coupon.ReplaceCouponScreen
import com.zennomex.presentation.coupon.couponinfo.view.CouponInfoView
import com.zennomex.presentation.entity.CouponInfoArgs
import com.zennomex.presentation.entity.ReplaceCouponArgs
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.disposeIfActive
import com.zennomex.navigation.CallbackRegistry
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

import pro.taxi777.Taxi777.R

class CouponInfoPresenter(
    private val promoInteractor: PromoInteractor,
    private val router: CallbackRegistry,
    private val couponConditionsHelper: CouponConditionsHelper,
    private val appUtils: DeviceHelper,
    private val resourceUtils: ResourceProvider
) : BasePresenter<CouponInfoView>(), CouponInfoContract {

    /**
     * Each field holds the latest request of its kind and is disposed before a new one starts, so
     * at most one of each runs at a time.
     */
    private var activateDisposable: Disposable? = null
    private var promoDisposable: Disposable? = null

    /**
     * Reading this before setCouponInfoArgs throws UninitializedPropertyAccessException.
     */
    private lateinit var couponInfoArgs: CouponInfoArgs

    /**
     * The deeplink chain makes the coupon list the new root screen. The main chain goes back to
     * the coupon list already on the stack. Any other chain leaves navigation as it is.
     */
    private fun navigateByChain() {
        when (couponInfoArgs.navigationChain) {
            CouponChain.PROMO_CODE_DEEPLINK_CHAIN -> {
                router.newRootScreen(CouponsListScreen)
            }
            CouponChain.MAIN_CHAIN -> {
                router.backTo(CouponsListScreen)
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Removes the code, then clears the promo cards. On success it navigates by chain; on failure
     * it shows a message.
     */
    private fun removePromoCode(promoCode: String) {
        view?.run {
            setErrorVisible(false)
            setProgressVisible(true)
        }
        disposeIfActive(promoDisposable)
        promoDisposable = promoInteractor.removePromoCode(promoCode)
            .andThen(promoInteractor.clearPromoCards())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::addDisposable)
            .doOnDispose {
                // Runs when a newer removal or the presenter disposes this request, so the
                // progress indicator is not left showing.
                view?.apply {
                    setErrorVisible(true)
                    setProgressVisible(false)
                }
            }
            .subscribe({
                view?.apply {
                    setErrorVisible(true)
                    setProgressVisible(false)
                }
                navigateByChain()
            }, { t: Throwable ->
                Timber.e(t)
                view?.apply {
                    setErrorVisible(true)
                    setProgressVisible(false)
                }
                // ApiInfoException carries a server title and message, which are shown as they
                // are. Other errors get a generic text chosen by the isStorageWritable check.
                when (t) {
                    is ApiInfoException -> {
                        view?.showMessage(t.title, t.msg)
                    }
                    else -> {
                        if (appUtils.isStorageWritable()) {
                            view?.showMessage(resourceUtils.getString(R.string.title_common_error),
                                    resourceUtils.getString(R.string.fail_remove_promo_code))
                        } else {
                            view?.showMessage(resourceUtils.getString(R.string.fail_network))
                        }
                    }
                }
            })
    }

    override fun onRemovePromoClick() {
        removePromoCode(couponInfoArgs.coupon.promoCode)
    }

    override fun onCloseClick() {
        view?.showCloseButton()
    }

    override fun setCouponInfoArgs(couponInfoArgs: CouponInfoArgs) {
        this.couponInfoArgs = couponInfoArgs
    }

    override fun onContinueClick() {
        navigateByChain()
    }

    override fun updateStatusView() {
        // The button is enabled only for ACTIVE or INACTIVE coupons. EXPIRED and UNKNOWN coupons
        // disable it.
        view?.setButtonEnabled(couponInfoArgs.coupon.couponStatus == CouponStatus.ACTIVE || couponInfoArgs.coupon.couponStatus == CouponStatus.INACTIVE)
    }

    override fun openUrl(url: String) {
        // The URL is passed as the first argument, with an empty string as the second.
        view?.showDialog(url, "")
    }

    override fun onBackPressed() {
        view?.showCloseButton()
    }

    override fun start() {
        val coupon = couponInfoArgs.coupon
        val dataList = couponConditionsHelper.buildConditions(coupon)
        view?.run {
            showCouponInfo(coupon, dataList)
            // ACTIVE hides both the empty and content sections. INACTIVE shows only the empty
            // section, and EXPIRED or UNKNOWN show only the content.
            when (coupon.couponStatus) {
                CouponStatus.ACTIVE -> {
                    setEmptyVisible(false)
                    setContentVisible(false)
                }
                CouponStatus.INACTIVE -> {
                    setEmptyVisible(true)
                    setContentVisible(false)
                }
                CouponStatus.EXPIRED, CouponStatus.UNKNOWN -> {
                    setEmptyVisible(false)
                    setContentVisible(true)
                }
            }
        }
    }

    /**
     * The retry indicator stays visible while the lookup and activation run.
     */
    override fun onActivatePromoClick() {
        view?.setRetryVisible(true)
        disposeIfActive(activateDisposable)
        // Without conflicting coupons the code is activated at once; otherwise the conflicts are shown
        activateDisposable = promoInteractor.getCouponsByPromoCode(couponInfoArgs.coupon.promoCode)
            .flatMapMaybe { coupons ->
                if (coupons.isEmpty()) {
                    // The Completable turned into a Maybe completes with no value, so the stream
                    // ends in the completion handler below.
                    promoInteractor.applyPromoCode(couponInfoArgs.coupon.promoCode)
                        .andThen(promoInteractor.clearPromoCards())
                        .toMaybe()
                } else {
                    // The conflicts are emitted. The next flatMap clears the promo cards and
                    // passes the same list on to the success handler.
                    Maybe.just(coupons)
                }
            }
            .flatMap { promoInteractor.clearPromoCards().andThen(Maybe.just(it)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::addDisposable)
            .doFinally {
                // doFinally runs after success, error, completion or disposal, so the indicator is
                // always hidden.
                view?.setRetryVisible(false)
            }
            .subscribe({ conflictCoupons ->
                val activatePromoArgs = ReplaceCouponArgs(
                        couponInfoArgs.navigationChain,
                        couponInfoArgs.coupon,
                        conflictCoupons
                )
                // The chain, the coupon and its conflicts are passed on, so the replace screen can
                // finish the same navigation flow.
                router.navigateTo(ReplaceCouponScreen(activatePromoArgs))
            }, { t: Throwable ->
                Timber.e(t)
                view?.setRetryVisible(false)
                when (t) {
                    is ApiInfoException -> {
                        view?.showMessage(t.title, t.msg)
                    }
                    else -> {
                        if (appUtils.isStorageWritable()) {
                            view?.showMessage(
                                    resourceUtils.getString(R.string.title_common_error),
                                    resourceUtils.getString(R.string.fail_activate_promo_code))
                        } else {
                            view?.showMessage(resourceUtils.getString(R.string.fail_network))
                        }
                    }
                }
            }, {
                // Completion without a value means the code was applied with no conflicts, so the
                // screen leaves along its chain.
                view?.setRetryVisible(false)
                navigateByChain()
            })
    }

}
