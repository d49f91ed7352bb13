/*
 * Drives the tariff details panel from three streams subscribed in attach. Calculation results
 * become a cached list of DetailedTariff that is shown to the view. Order changes become the
 * position of the active order's tariff group in that list. Price-drop subscription state fills
 * the cached priceDropEntity. User actions read these caches, so updateSelectedTariff and
 * onPriceModificatorSelected have nothing to work with until a calculation has arrived.
 */
package com.zennomex.di.order

import android.annotation.SuppressLint
import android.os.Bundle
import com.zennomex.domain.entity.OrderPart
import com.zennomex.domain.entity.PreparingOrder
import com.zennomex.domain.entity.PriceDropSubscriptionState
import com.zennomex.domain.entity.PriceModificatorType
import com.zennomex.domain.entity.SubscribePriceDropEntity
import com.zennomex.domain.order.OrderService
import com.zennomex.di.wallet.ProfileRepository
import com.zennomex.entity.DetailedTariff
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.logger.AppLogger
import com.zennomex.modules.CalculationInteractor
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.main.GlobalMainPresenter
import com.zennomex.presentation.tariffdetails.view.TariffDetailsView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class TariffDetailsPresenterImpl(
    private val globalMainPresenter: GlobalMainPresenter,
    private val calculationInteractor: CalculationInteractor,
    private val orderInteractor: OrderService,
    private val priceDropInteractor: ProfileRepository,
    private val errorLogger: ErrorLogger,
    private val analytics: AppLogger
) : BasePresenter<TariffDetailsView>(),
    TariffDetailsPresenter {

    /**
     * Current price-drop subscription, and null when the state stream reports no subscription;
     * togglePriceDrop(false) unsubscribes its id.
     */
    private var priceDropEntity : SubscribePriceDropEntity? = null
    /**
     * Tariffs from the latest calculation, in the order of the calculation's prices; each emission
     * replaces the whole list, and updateSelectedTariff changes the items in place.
     */
    private val tariffs = arrayListOf<DetailedTariff>()
    /**
     * Holds only the pending price-drop request so that a new toggle can cancel it; the same
     * disposables are also passed to addDisposable.
     */
    private val disposables2 = CompositeDisposable()

    @SuppressLint("CheckResult")
    override fun attach(view: TariffDetailsView, savedInstanceState: Bundle?) {
        super.attach(view, savedInstanceState)
        calculationInteractor.observeCalculation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Each price entry becomes one DetailedTariff. The title comes from the tariff
                // group, and the description, car data and cards come from the tariff data looked
                // up by the same id, so a failed lookup leaves those fields null.
                it.orderPriceData.prices.map { tariff ->
                    DetailedTariff(
                        tariffGroupId = tariff.tariffGroupId,
                        title = it.getTariffGroupById(tariff.tariffGroupId)?.title,
                        description = it.getTariffDataForTariffGroup(tariff.tariffGroupId)?.description,
                        carsDescription = it.getTariffDataForTariffGroup(tariff.tariffGroupId)?.carModels,
                        price = tariff.shortLabel,
                        oldPrice = tariff.oldPriceText,
                        carImageUrl = it.getTariffDataForTariffGroup(tariff.tariffGroupId)?.carIconLink,
                        priceModificators = tariff.priceModificators,
                        tariffCards = it.getTariffDataForTariffGroup(tariff.tariffGroupId)?.tariffCards,
                        coupons = tariff.coupons
                    )
                }
            }
            .doOnSubscribe { addDisposable(it) }
            .subscribe(
                {
                    if (it != null) {
                        // Clearing before adding keeps list positions aligned with what the view
                        // shows, and the showPriceCount indices depend on those positions.
                        tariffs.clear()
                        tariffs.addAll(it)
                        this.view?.showTariffs(it)
                    }
                },
                {
                    Timber.e(it)
                }
            )

        orderInteractor.observeOrderChanges()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribe(
                {
                    val activeOrder = it.activeOrder
                    // Only reacts when the change touched the tariff part of an order that is
                    // still being prepared.
                    if (activeOrder is PreparingOrder && it.contains(OrderPart.TARIFF)) {
                        // For example, tariffs with ids 3, 5 and 7 and an active group 5 give
                        // index 1; an unknown group, or an empty list before any calculation,
                        // gives -1.
                        val entityIndex = tariffs
                            .indexOfFirst { item -> item.tariffGroupId == activeOrder.tariffGroupId }
                        this.view?.showPriceCount(entityIndex)
                    }
                },
                {
                    Timber.e(it)
                }
            )

        // Any state other than HasSubscription resets priceDropEntity to null.
        priceDropInteractor.observeSubscriptionState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribe(
                { priceDropEntity = (it as? PriceDropSubscriptionState.HasSubscription)?.subscribeEntity },
                { Timber.e(it) }
            )
    }

    override fun closeScreen() {
        globalMainPresenter.hideOrderTariffsPanel()
    }

    override fun openUrl(url: String) {
        view?.showDialog(url, "")
    }

    @SuppressLint("CheckResult")
    override fun togglePriceDrop(enabled: Boolean) {
        // Cancel a still pending (un)subscription request before starting a new one
        disposables2.clear()
        if (enabled) {
            priceDropInteractor.observeSubscription()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    addDisposable(it)
                    disposables2.add(it)
                }
                .subscribe(
                    {
                        priceDropEntity = it
                    },
                    {
                        Timber.e(it)
                    },
                    {
                        // Runs when the request completes without an entity, which the logged
                        // message reports as a null calculationId.
                        errorLogger.logMessage("Price drop subscription is skipped cause calculationId is null")
                    }
                )
        } else {
            // Unsubscribing needs a known subscription id, so with none cached nothing happens; a
            // successful unsubscribe leaves priceDropEntity as it is.
            priceDropEntity?.id?.let {
                priceDropInteractor.unsubscribe(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        addDisposable(it)
                        disposables2.add(it)
                    }
                    .subscribe(
                        {

                        },
                        {
                            Timber.e(it)
                        }
                    )
            }
        }
    }

    override fun updateSelectedTariff(tariffGroupId: Int?) {
        if (tariffs.isNotEmpty()) {
            tariffs.forEach {
                val tariff = it.tariffGroupId == tariffGroupId
                // With ids 1, 2 and 3 and tariffGroupId 2, only the second tariff gets true; a
                // null tariffGroupId sets every flag to false.
                it.hasCheapPrice = tariffGroupId != null && tariff
            }
            view?.showTariffs(tariffs)
            view?.showProgress()
        }
    }

    override fun showPriceInfo() {
        view?.showEmptyState()
    }

    override fun selectTariff(rating: Int) {
        // Passes the rating straight to the order service and logs it with "details" as the
        // source.
        orderInteractor.setOrderRating(rating)
        analytics.logRating("details", rating)
    }

    override fun onPriceModificatorSelected(type: PriceModificatorType, tariffGroupId: Int) {
        when (type) {
            PriceModificatorType.COEFFICIENT -> {
                // The view gets the cached entity, which can be null when no subscription is
                // known.
                view?.showPriceDrop(priceDropEntity)
                analytics.logMenuOpened()
            }
            PriceModificatorType.DISCOUNT -> {
                // Coupons come from the cached tariff with the given group id; if there is no such
                // tariff or it has no coupons, nothing is shown or logged.
                val coupons = tariffs.firstOrNull { it.tariffGroupId == tariffGroupId }?.coupons
                coupons?.let {
                    view?.showCoupons(coupons)
                    analytics.logDriverChatOpened()
                }
            }
            else -> {
            }
        }
    }
}
