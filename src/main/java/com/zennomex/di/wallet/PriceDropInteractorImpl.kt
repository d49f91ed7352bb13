/*
 * Implements ProfileRepository for price-drop subscriptions. Most calls go straight to the
 * price-drop repository. observeSubscription first reads a stored id from the order repository and
 * subscribes with it. The subscribe call is made only when that id exists.
 */
package com.zennomex.di.wallet

import com.zennomex.domain.entity.PriceDropSubscriptionState
import com.zennomex.domain.entity.SubscribePriceDropEntity
import com.zennomex.orders.internal.OrderRepository
import com.zennomex.pricedrop.PriceDropRepository

import io.reactivex.Single
import io.reactivex.Maybe
import io.reactivex.Observable

internal class PriceDropInteractorImpl(
    private val priceDropRepository: PriceDropRepository,
    private val ordersRepository: OrderRepository,
) : ProfileRepository {

    override fun observeSubscriptionState(): Observable<PriceDropSubscriptionState> {
        return priceDropRepository.getSubscriptionState()
    }

    override fun unsubscribe(subscribeId: String): Single<Boolean> {
        return priceDropRepository.unsubscribe(subscribeId)
    }

    override fun observeSubscription(): Maybe<SubscribePriceDropEntity> {
        // getOrderNote runs on each subscription, not when this method is called.
        return Maybe.create<String> {
            val calculationId = ordersRepository.getOrderNote()
            // Skips emitting to an observer that has already been disposed.
            if (!it.isDisposed) {
                if (calculationId != null) {
                    // The id is passed to priceDropRepository.subscribe, whose success value or
                    // error becomes the Maybe's result.
                    it.onSuccess(calculationId)
                } else {
                    // With no stored id, the Maybe completes empty and no subscribe call is made.
                    it.onComplete()
                }
            }
        }.flatMap { priceDropRepository.subscribe(it).toMaybe() }
    }
}
