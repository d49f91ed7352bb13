/*
 * Implements OrderCache by passing each call straight to the injected SearchCache, which saves,
 * reads, lists and removes a per-order search radius; this class keeps no state of its own.
 */
package com.zennomex.interactor

import com.zennomex.preferences.SearchCache
import com.zennomex.di.rating.OrderCache
import io.reactivex.Completable
import io.reactivex.Single

class OrderCacheStore(private val prefs: SearchCache) : OrderCache {

    override fun setSearchRadius(orderId: String, radius: Int): Completable =
        prefs.saveRadius(orderId, radius)

    override fun getOrderIdsWithRadius(): Single<List<String>> = prefs.getOrderIds()

    override fun getSearchRadius(orderId: String): Single<Int> = prefs.getSavedRadius(orderId)

    override fun clearRadius(orderId: String): Completable =
        prefs.removeOrder(orderId)
}
