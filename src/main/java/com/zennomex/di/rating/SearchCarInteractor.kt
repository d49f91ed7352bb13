/*
 * Declares search-radius operations by order id, plus clearing radii of orders absent from a new
 * id list.
 */
package com.zennomex.di.rating

import io.reactivex.Completable
import io.reactivex.Single

interface SearchCarInteractor {
    fun setSearchRadius(orderId: String, radius: Int): Completable
    fun clearRadiusForRemovedOrders(newOrderIds: List<String>): Completable
    fun getSearchRadius(orderId: String): Single<Int>
}
