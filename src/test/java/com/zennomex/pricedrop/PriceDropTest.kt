package com.zennomex.pricedrop

import com.zennomex.AppTest
import com.zennomex.calculatePrice
import com.zennomex.di.wallet.ProfileRepository
import com.zennomex.domain.entity.PriceDropSubscriptionState
import com.zennomex.domain.entity.SubscribePriceDropEntity
import com.zennomex.fromGraph
import com.zennomex.idleUntil
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J20: the price-drop switch of the tariff details (TariffDetailsPresenterImpl.togglePriceDrop) subscribes to
 * the drop of the calculated price and unsubscribes; the countdown of the tariffs panel follows the state.
 */
@RunWith(RobolectricTestRunner::class)
class PriceDropTest : AppTest() {

    @Test
    fun subscribeThenUnsubscribe() {
        signIn(app, backend, "+79161234567")
        calculatePrice(app)
        val priceDrop = fromGraph<ProfileRepository>("profileRepository")
        var subscription: SubscribePriceDropEntity? = null
        priceDrop.observeSubscription().subscribe { subscription = it }
        idleUntil(20) { subscription != null }
        val state = priceDrop.observeSubscriptionState().blockingFirst() as PriceDropSubscriptionState.HasSubscription
        assertTrue(state.subscribeEntity.isActive)

        var unsubscribed: Boolean? = null
        priceDrop.unsubscribe(subscription!!.id!!).subscribe { it -> unsubscribed = it }
        idleUntil(20) { unsubscribed != null }
        assertEquals(true, unsubscribed)
        assertFalse((priceDrop.observeSubscriptionState().blockingFirst() as PriceDropSubscriptionState.HasSubscription).subscribeEntity.isActive)
    }
}
