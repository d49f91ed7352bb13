/*
 * Declares storage of a search radius per order id: set, read, clear, and list the ids that have
 * one.
 */
package com.zennomex.di.rating

import io.reactivex.Completable
import io.reactivex.Single

interface OrderCache {
    fun setSearchRadius(orderId: String, radius: Int): Completable
    fun getOrderIdsWithRadius(): Single<List<String>>
    fun getSearchRadius(orderId: String): Single<Int>
    fun clearRadius(orderId: String): Completable
}
