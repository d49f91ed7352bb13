package com.zennomex.di.wallet

import com.zennomex.domain.entity.PriceDropSubscriptionState
import com.zennomex.domain.entity.SubscribePriceDropEntity

import e.a.c0
import e.a.n
import e.a.t

interface ProfileRepository {
    fun observeSubscriptionState(): t<PriceDropSubscriptionState>
    fun unsubscribe(subscribeId: String): c0<Boolean>
    /**
     * The implementation completes empty when no order note is available.
     */
    fun observeSubscription(): n<SubscribePriceDropEntity>
}
