/*
 * Loads promo cards and nearby coupons together, shows them on the coupons list view, and routes
 * taps on coupons, the add button and promo cards to other screens. loadCoupons drives the flow.
 * It first shows placeholder cards and a progress indicator, then zips the two sources and hands
 * the result to showClientPromoData or showLoadError. The promo cards from the last success and a
 * loaded flag are kept in @State fields. This lets start() reuse the cached cards, and it forces a
 * fresh load only until one load has succeeded.
 */
package com.zennomex.presentation.coupon.couponslist.presenter

import com.zennomex.di.pricing.PromoInteractor
import com.zennomex.domain.entity.ClientPromoData
import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.domain.entity.promocard.PromoCardEntity
import com.zennomex.domain.entity.promocard.PromoCardRequiredEntity
import com.zennomex.domain.entity.promocard.PromoCardStubEntity
import com.zennomex.domain.entity.promocard.PromoCardsEntity
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.coupon.AddCouponScreen
import com.zennomex.presentation.coupon.CouponChain
import com.zennomex.presentation.coupon.CouponInfoScreen
import com.zennomex.presentation.coupon.couponslist.view.CouponsListView
import com.zennomex.presentation.entity.AddCouponArgs
import com.zennomex.presentation.entity.CouponInfoArgs
import com.zennomex.util.DeeplinkParser
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.navigation.CallbackRegistry
import com.evernote.android.state.State
import com.squareup.picasso.Picasso

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import pro.taxi777.Taxi777.R

class CouponsListPresenterImpl(
    private val promoInteractor: PromoInteractor,
    private val router: CallbackRegistry,
    private val appUtils: DeviceHelper,
    private val deeplinkUtils: DeeplinkParser,
    private val picasso: Picasso,
    private val resourceUtils: ResourceProvider,
    private val analytics: AppLogger
) : BasePresenter<CouponsListView>(), CouponsListPresenter {

    /**
     * Holds the current load. It starts disposed, so the first dispose() call in loadCoupons does
     * nothing.
     */
    private var disposable = Disposables.disposed()
    /**
     * Promo cards from the last successful load. While this is set, loadCoupons serves it instead
     * of asking the interactor.
     */
    @State var clientPromoCardsEntity: PromoCardsEntity? = null
    @State var clientPromoDataLoaded: Boolean = false

    private fun loadCoupons(forceUpdate: Boolean) {
        Timber.d("Start coupons list loading. Force update: $forceUpdate")
        showLoadingStub()
        // Cancels any load still running so that an older result cannot reach the view after a
        // newer one starts.
        disposable.dispose()

        // Emits the cached cards if present and otherwise completes empty, and switchIfEmpty then
        // falls back to the interactor. The check runs at subscription, so it reads the field's
        // value at load time.
        val promoCardsSingle = Maybe
            .create<PromoCardsEntity> { e ->
                if (!e.isDisposed) {
                    clientPromoCardsEntity?.let {
                        e.onSuccess(it)
                    } ?: e.onComplete()
                }
            }
            .switchIfEmpty(promoInteractor.getPromoCards())

        // A forced update clears the interactor's promo cards before fetching coupons. This
        // happens on refresh(), and on start() before any load has succeeded.
        val couponSingle = if (forceUpdate) {
            promoInteractor.clearPromoCards().andThen(promoInteractor.getNearbyCoupons())
        } else {
            promoInteractor.getNearbyCoupons()
        }

        // zip emits only when both sources succeed; an error from either one goes to
        // showLoadError.
        disposable = Single.zip(
            promoCardsSingle,
            couponSingle,
                BiFunction { promo: PromoCardsEntity, coupons: List<CouponEntity> -> ClientPromoData(promo, coupons) }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribe(
                { data ->
                    Timber.d("Client promo data is loaded")
                    showClientPromoData(data)
                },
                { e ->
                    Timber.e(e)
                    showLoadError()
                }
            )
    }

    /**
     * Hides progress, the empty state and the list, then shows a failure message whose texts are
     * chosen by appUtils.isStorageWritable().
     */
    private fun showLoadError() {
        view?.run {
            showProgress(false)
            showEmptyCoupons(false)
            setCouponsListVisible(false)
            if (appUtils.isStorageWritable()) {
                showRequestFailed(resourceUtils.getString(R.string.fail), resourceUtils.getString(R.string.fail_load_promo_data))
            } else {
                showRequestFailed(
                    resourceUtils.getString(R.string.no_internet_connection),
                    resourceUtils.getString(R.string.check_internet_connection)
                )
            }
        }
    }

    private fun showClientPromoData(data: ClientPromoData) {
        // Prefetch coupon images sized to the screen width
        data.couponsList.forEach {
            picasso.load(it.imageUrl).apply {
                resize(resourceUtils.getDisplayMetrics().widthPixels, resourceUtils.getDimensionPixelSize(R.dimen.coupon_details_image_height))
                // Picasso's centerCrop needs the target size set by resize just above.
                centerCrop()
                fetch()
            }
        }
        // These are set before the view is touched, so the flag and the cache update even when no
        // view is attached. After this, the next start() does not force a reload.
        clientPromoDataLoaded = true
        clientPromoCardsEntity = data.promoCards
        view?.run {
            showPromoCards(data.promoCards.cards)
            showCoupons(data.couponsList)
            showEmptyCoupons(data.couponsList.isEmpty())
            showProgress(false)
            hideRequestFailed()
            setCouponsListVisible(true)
        }
    }

    private fun showLoadingStub() {
        view?.run {
            // Two placeholder cards fill the promo strip while the real ones load, and passing
            // null clears the coupon list.
            showPromoCards(
                listOf(
                    PromoCardStubEntity(),
                    PromoCardStubEntity()
                )
            )
            showCoupons(null)
            setCouponsListVisible(false)
            hideRequestFailed()
            showProgress(true)
            showEmptyCoupons(false)
        }
    }

    override fun onItemClick(promoCard: PromoCardEntity) {
        // Only required cards with a non-null URL marked as valid react; taps on any other card
        // are ignored.
        if(promoCard is PromoCardRequiredEntity) {
            promoCard.url?.let { link ->
                if (promoCard.isValidUrl) {
                    // Logs the card's advertising tag, if it has one, before navigating.
                    promoCard.advTag?.let { analytics.logPushReceived(it) }
                    if (deeplinkUtils.isReferralDeeplink(link)) {
                        view?.openReferral()
                    } else {
                        view?.openWebView(link, resourceUtils.getString(R.string.discounts))
                    }
                }
            }
        }
    }

    override fun refresh() {
        // The flag is reset first, so if this forced load fails, the next start() forces again.
        clientPromoDataLoaded = false
        loadCoupons(true)
    }

    override fun onCloseClick() {
        router.exit()
    }

    override fun start() {
        // Forces a reload until one load has succeeded. After that, for example on returning to
        // the screen, coupons are fetched without clearing promo cards.
        loadCoupons(!clientPromoDataLoaded)
    }

    override fun onCouponClick(coupon: CouponEntity) {
        // Both the details and add screens are opened in the main coupon chain.
        router.navigateTo(CouponInfoScreen(CouponInfoArgs(CouponChain.MAIN_CHAIN, coupon)))
    }

    override fun onAddCouponClick() {
        router.navigateTo(AddCouponScreen(AddCouponArgs(CouponChain.MAIN_CHAIN)))
    }
}
