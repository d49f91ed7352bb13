/*
 * Calls the API to subscribe to or unsubscribe from price drops and mirrors each successful result
 * into an in-memory relay that starts as Empty. The state changes only inside doOnSuccess, so it
 * moves only after a returned Single is subscribed and succeeds. A failed call or an unsuccessful
 * unsubscribe leaves it untouched.
 */
package com.zennomex.pricedrop

import com.zennomex.data.network.ApiRepository
import com.zennomex.domain.entity.PriceDropSubscriptionState
import com.zennomex.domain.entity.SubscribePriceDropEntity
import com.zennomex.mapping.PriceDropMapper
import com.zennomex.rx.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single

class PriceDropRepositoryImpl(
    private val networkClient: ApiRepository,
    private val priceDropMapper: PriceDropMapper
) : PriceDropRepository {
    private val subscriptionStateSubject: BehaviorRelay<PriceDropSubscriptionState> =
        BehaviorRelay.create(PriceDropSubscriptionState.Empty)

    /**
     * distinctUntilChanged drops a state equal to the one emitted just before it.
     */
    override fun getSubscriptionState(): Observable<PriceDropSubscriptionState> = subscriptionStateSubject.observe()
        .distinctUntilChanged()

    override fun unsubscribe(subscribeId: String): Single<Boolean> = networkClient.unsubscribePriceDrop(subscribeId)
        .map(priceDropMapper::mapUnsubscribe)
        .map { it.success }
        .doOnSuccess { success ->
            if (success) {
                // Only an existing HasSubscription is changed; from Empty, a successful
                // unsubscribe leaves the state as it is.
                val state = subscriptionStateSubject.value
                if (state is PriceDropSubscriptionState.HasSubscription) {
                    // Keep the subscription entity but mark it as no longer active
                    subscriptionStateSubject.accept(
                        PriceDropSubscriptionState.HasSubscription(
                            state.subscribeEntity.copy(isActive = false)
                        )
                    )
                }
            }
        }

    override fun subscribe(calculationId: String): Single<SubscribePriceDropEntity> = networkClient
        .subscribePriceDrop(calculationId)
        .map { priceDropMapper.mapSubscribe(it) }
        .doOnSuccess {
            // Replaces whatever state was held, including an inactive subscription, with the newly
            // mapped entity.
            subscriptionStateSubject.accept(PriceDropSubscriptionState.HasSubscription(it))
        }
}
