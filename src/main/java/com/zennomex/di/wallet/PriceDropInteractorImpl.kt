package com.zennomex.di.wallet

import com.zennomex.domain.entity.PriceDropSubscriptionState
import com.zennomex.domain.entity.SubscribePriceDropEntity
import com.zennomex.orders.internal.OrderRepository
import com.zennomex.pricedrop.PriceDropRepository

import e.a.c0
import e.a.n
import e.a.t

internal class PriceDropInteractorImpl(
    private val priceDropRepository: PriceDropRepository,
    private val ordersRepository: OrderRepository,
) : ProfileRepository {

    override fun observeSubscriptionState(): t<PriceDropSubscriptionState> {
        return priceDropRepository.getSubscriptionState()
    }

    override fun unsubscribe(subscribeId: String): c0<Boolean> {
        return priceDropRepository.unsubscribe(subscribeId)
    }

    override fun observeSubscription(): n<SubscribePriceDropEntity> {
        return n.f<String> {
            // The order note serves as the calculation id passed to the price-drop subscribe call.
            val calculationId = ordersRepository.getOrderNote()
            // Nothing is emitted or completed once the subscriber has disposed.
            if (!it.isDisposed) {
                if (calculationId != null) {
                    it.a(calculationId)
                } else {
                    // No note means no id: the stream completes without emitting.
                    it.onComplete()
                }
            }
        }.k { priceDropRepository.subscribe(it).R() }
    }
}
