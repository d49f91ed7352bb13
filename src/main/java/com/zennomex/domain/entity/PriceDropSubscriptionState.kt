/*
 * Tells whether a price drop subscription exists and, if it does, carries it.
 */
package com.zennomex.domain.entity

sealed class PriceDropSubscriptionState {
    object Empty : PriceDropSubscriptionState()
    class HasSubscription(val subscribeEntity: SubscribePriceDropEntity) : PriceDropSubscriptionState()
}
