/*
 * Finds the first promo card that is a required-card entity flagged as a bonus card with a valid
 * URL, and opens its URL in a web view. If no such card exists or loading fails, it falls back to
 * the coupon list instead. The work runs on the io scheduler and its result is handled on the main
 * thread. The subscription is registered with addDisposable as it starts.
 */
package com.zennomex.presentation.coupon.bonus

import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.di.pricing.PromoInteractor
import com.zennomex.domain.entity.promocard.PromoCardRequiredEntity
import com.zennomex.mvp.BasePresenter
import com.zennomex.mvp.BaseView
import com.zennomex.presentation.coupon.CouponsListScreen
import com.zennomex.presentation.webview.WebViewScreen
import com.zennomex.util.ResourceProvider
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.navigation.SchedulerProvider
import timber.log.Timber
import java.util.NoSuchElementException
import pro.taxi777.Taxi777.R

class BonusCouponPresenterImpl(
    private val promoInteractor: PromoInteractor,
    private val appScheduler: SchedulerProvider,
    private val resourceUtils: ResourceProvider,
    private val errorLogger: ErrorLogger,
    private val router: CallbackRegistry
) : BasePresenter<BaseView>(), BonusCouponPresenter {

    override fun start() {
        // Cards are flattened and checked one at a time, so firstOrError stops at the first match.
        // With no match it emits NoSuchElementException instead of completing empty.
        promoInteractor.getPromoCards()
            .toObservable()
            .flatMapIterable { it.cards.filterIsInstance<PromoCardRequiredEntity>() }
            .filter { it.isBonusCard && it.isValidUrl }
            .firstOrError()
            .subscribeOn(appScheduler.io())
            .observeOn(appScheduler.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribe({ card ->
                card.url?.let { url ->
                    router.clear()
                    // If the matched card's url is null, no navigation happens at all; otherwise
                    // the router is cleared first and the web view opens titled with the discounts
                    // string.
                    router.navigateTo(WebViewScreen(url, resourceUtils.getString(R.string.discounts)))
                }
            }, { error ->
                Timber.e(error)
                // Only the no-matching-card case goes to errorLogger; any other error is written
                // only to Timber.
                if (error is NoSuchElementException) {
                    errorLogger.logMessage("Could not load bonus")
                }
                // Every error path, including the no-card case, ends on the coupon list.
                router.replaceScreen(CouponsListScreen)
            })
    }
}
