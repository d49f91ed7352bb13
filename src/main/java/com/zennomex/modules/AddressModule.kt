/*
 * Computes order prices for checkout and publishes each result as CalculationData. calculatePrices
 * first updates the tariff selection, then for each emitted set of supported tariffs it clears the
 * stored price, builds a price request, fetches the price, saves any attached app notification and
 * publishes a snapshot to calculationRepository, the same stream observeCalculation exposes.
 * Errors restart the whole chain through RetryWithDelay, and only the first successful calculation
 * reaches the caller.
 */
package com.zennomex.modules

import com.zennomex.domain.entity.CalculationData
import com.zennomex.domain.entity.OrderPriceDataEntity
import com.zennomex.orderrequest.LocalOrderStore
import com.zennomex.notifications2.AppNotificationInteractor
import com.zennomex.di.checkout.MapSettings
import com.zennomex.calculation.CalculationRepository
import com.zennomex.orders.internal.OrderRepository
import com.zennomex.orderoptions.OrderOptionsStore
import com.zennomex.analytics2.TariffsRepository
import com.zennomex.rx.RetryWithDelay
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/**
 * Tariffs come from two sources: tariffsDataInteractor drives the selection update and the trigger
 * stream, while tariffsDataRepository supplies the tariffs used in the request and in the
 * snapshot.
 */
class AddressModule(
        private val calculationRepository: CalculationRepository,
        private val ordersRepository: OrderRepository,
        private val orderOptionsRepository: OrderOptionsStore,
        private val appNotificationInteractor: AppNotificationInteractor,

        private val tariffsDataRepository: TariffsRepository,
        private val tariffsDataInteractor: MapSettings,

        private val orderRequestBuilder: LocalOrderStore
) : CalculationInteractor {

    companion object {
        /**
         * Passed to RetryWithDelay as the retry delay; 5 seconds gives 5,000 ms.
         */
        private val RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5)
    }

    override fun observeCalculation(): Observable<CalculationData> = calculationRepository.observe()

    /**
     * Do the order request for calculation
     *
     * Method returns non-empty [OrderPriceDataEntity], or exception in case of error
     */
    private fun loadOrderPrice(): Single<OrderPriceDataEntity> =
            Completable.fromAction { ordersRepository.setOrderPriceData(null) }
                    .toSingle { orderRequestBuilder.createPriceRequest(ordersRepository.preparingOrder, orderOptionsRepository.getOrderOptions(), tariffsDataRepository.getSupportedTariffs()) }
                    .flatMap { order -> ordersRepository.fetchPrice(order) }
                    .doOnSuccess { orderPriceData -> ordersRepository.setOrderPriceData(orderPriceData) }

    /**
     * Retries with a delay on error and emits the first calculation.
     */
    override fun calculatePrices(): Maybe<CalculationData> =
            tariffsDataInteractor
                    .updateTariffSelection(false, false)
                    .andThen(tariffsDataInteractor.getSupportedTariffs())
                    .flatMapSingle {
                        // The emitted tariffs are not used; loadOrderPrice clears the stored price
                        // on each subscription, retries included, so a failed attempt leaves it
                        // null rather than holding an older price.
                        loadOrderPrice()
                                .map { orderPriceData ->
                                    orderPriceData.appNotification?.let(appNotificationInteractor::save)

                                    // TreeMap and ArrayList copy the repository collections, so
                                    // later repository changes do not alter a published snapshot;
                                    // TreeMap also orders the keys by their natural order.
                                    return@map CalculationData(
                                            orderPriceData,
                                            orderPriceData.route,
                                            orderPriceData.firstPriceDropSubscriptionOrNull,
                                            TreeMap(tariffsDataRepository.getTariffGroups()),
                                            TreeMap(tariffsDataRepository.getTariffOptions()),
                                            ArrayList(tariffsDataRepository.getSupportedTariffs())
                                    )
                                }
                                .doOnSuccess { calculation -> calculationRepository.publish(calculation) }
                    }
                    .toObservable()
                    .retryWhen(RetryWithDelay(RETRY_DELAY_MILLIS))
                    .firstElement()

}
