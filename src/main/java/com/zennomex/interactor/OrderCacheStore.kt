package com.zennomex.interactor

import com.zennomex.preferences.SearchCache
import com.zennomex.di.rating.OrderCache
import io.reactivex.Completable
import io.reactivex.Single

class OrderCacheStore(private val prefs: SearchCache) : OrderCache {

    /**
     * Values are stored through the SearchCache radius entries, keyed by order id.
     */
    override fun saveOrderValue(orderId: String, value: Int): Completable =
        prefs.saveRadius(orderId, value)

    override fun getAllOrderIds(): Single<List<String>> = prefs.orderIds

    override fun getOrderValue(orderId: String): Single<Int> = prefs.getSavedRadius(orderId)

    override fun removeOrder(orderId: String): Completable =
        prefs.removeOrder(orderId)
}
