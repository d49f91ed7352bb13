/*
 * Contract for price-drop subscriptions: a stream of the current subscription state, plus calls
 * that subscribe by calculation id and unsubscribe by subscription id.
 */
package com.zennomex.pricedrop

import com.zennomex.domain.entity.PriceDropSubscriptionState
import com.zennomex.domain.entity.SubscribePriceDropEntity
import io.reactivex.Observable
import io.reactivex.Single

interface PriceDropRepository {
    fun getSubscriptionState(): Observable<PriceDropSubscriptionState>

    fun unsubscribe(subscribeId: String): Single<Boolean>

    fun subscribe(calculationId: String): Single<SubscribePriceDropEntity>
}
