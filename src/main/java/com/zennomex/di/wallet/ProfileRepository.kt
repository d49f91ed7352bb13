/*
 * Contract for price-drop subscriptions: a state stream, an unsubscribe by id that reports a
 * Boolean, and a subscription returned as a Maybe that may complete empty.
 */
package com.zennomex.di.wallet

import com.zennomex.domain.entity.PriceDropSubscriptionState
import com.zennomex.domain.entity.SubscribePriceDropEntity

import io.reactivex.Single
import io.reactivex.Maybe
import io.reactivex.Observable

interface ProfileRepository {
    fun observeSubscriptionState(): Observable<PriceDropSubscriptionState>
    fun unsubscribe(subscribeId: String): Single<Boolean>
    fun observeSubscription(): Maybe<SubscribePriceDropEntity>
}
