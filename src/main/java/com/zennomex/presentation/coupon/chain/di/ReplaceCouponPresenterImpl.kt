/*
 * Drives the screen that asks whether to swap the current coupons for a new one.
 * setReplaceCouponArgs must run first, since start, replaceCoupon and keepCoupons all read the
 * lateinit args. start fills the view with the new coupon and the current ones. replaceCoupon
 * applies the new promo code, clears the promo cards and then routes on success, while keepCoupons
 * routes the same way with no request. Where routing lands depends on the navigation chain stored
 * in the args.
 */
package com.zennomex.presentation.coupon.chain.di

import com.zennomex.api.entities.ApiInfoException
import com.zennomex.di.pricing.PromoInteractor
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.coupon.CouponChain
import com.zennomex.presentation.coupon.CouponsListScreen
import com.zennomex.presentation.coupon.replace.ReplaceCouponView
import com.zennomex.presentation.entity.ReplaceCouponArgs
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.disposeIfActive
import com.zennomex.navigation.CallbackRegistry
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import pro.taxi777.Taxi777.R

class ReplaceCouponPresenterImpl(
    private val promoInteractor: PromoInteractor,
    private val router: CallbackRegistry,
    private val appUtils: DeviceHelper,
    private val resourceUtils: ResourceProvider
) : BasePresenter<ReplaceCouponView>(), ReplaceCouponPresenter {

    /**
     * Holds the subscription of the latest replace request, so a repeated call can hand it to
     * disposeIfActive before starting another.
     */
    private var disposable: Disposable? = null
    /**
     * Reading this before setReplaceCouponArgs throws UninitializedPropertyAccessException.
     */
    private lateinit var replaceCouponArgs: ReplaceCouponArgs

    /**
     * In the main chain the stack is popped back to an existing coupon list. In the deeplink chain
     * the current screen is replaced by the coupon list. A chain value not listed here leads to no
     * navigation.
     */
    private fun routeAfterReplace() {
        when (replaceCouponArgs.navigationChain) {
            CouponChain.MAIN_CHAIN -> {
                router.backTo(CouponsListScreen)
            }
            CouponChain.PROMO_CODE_DEEPLINK_CHAIN -> {
                router.replaceScreen(CouponsListScreen)
            }
        }
    }

    override fun setReplaceCouponArgs(replaceCouponArgs: ReplaceCouponArgs) {
        this.replaceCouponArgs = replaceCouponArgs
    }

    override fun replaceCoupon() {
        view?.run {
            // The button stays disabled until the request either succeeds or fails, so repeated
            // taps cannot submit while one is running.
            setLoading(true)
            setButtonEnabled(false)
        }

        disposeIfActive(disposable)
        // clearPromoCards runs only after applyPromoCode completes. If applying fails, the cards
        // are not cleared and the error handler runs instead.
        disposable = promoInteractor.applyPromoCode(replaceCouponArgs.newCoupon.promoCode)
            .andThen(promoInteractor.clearPromoCards())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .doOnComplete {
                view?.run {
                    setLoading(false)
                    setButtonEnabled(true)
                }
            }
            .subscribe(
                {
                    view?.let {
                        it.setLoading(false)
                        it.setButtonEnabled(true)
                    }
                    routeAfterReplace()
                },
                { error ->
                    Timber.e(error)
                    view?.let {
                        it.setLoading(false)
                        it.setButtonEnabled(true)
                    }
                    // ApiInfoException carries its own title and message, which are shown as
                    // given; every other error falls back to local strings.
                    if (error is ApiInfoException) {
                        view?.showErrorDialog(error.title, error.msg)
                    } else {
                        // When storage is writable, a generic replace-failure dialog is shown;
                        // otherwise only a short network-failure message appears.
                        if (appUtils.isStorageWritable()) {
                            view?.showErrorDialog(
                                resourceUtils.getString(R.string.title_common_error),
                                resourceUtils.getString(R.string.fail_replace_promo_code)
                            )
                        } else {
                            view?.showMessage(resourceUtils.getString(R.string.fail_network))
                        }
                    }
                }
            )
    }

    override fun keepCoupons() {
        // Routes onward without the replace request, so the current coupons stay.
        routeAfterReplace()
    }

    override fun close() {
        router.start()
    }

    override fun start() {
        view?.let {
            it.showNewCoupon(replaceCouponArgs.newCoupon)
            // With 2 or more current coupons the plural title and remain text are used. With
            // exactly 1, or with an empty list, the singular strings are used.
            val currentCouponsCount = replaceCouponArgs.currentCoupons.size
            val title =
                if (currentCouponsCount > 1) {
                    resourceUtils.getString(R.string.current_promo_codes)
                } else {
                    resourceUtils.getString(R.string.current_promo_code)
                }
            val remainText =
                if (currentCouponsCount > 1) {
                    resourceUtils.getString(R.string.remain_current_promo_codes)
                } else {
                    resourceUtils.getString(R.string.remain_current_promo_code)
                }
            it.showCurrentCoupons(title, remainText, replaceCouponArgs.currentCoupons)
        }
    }
}
