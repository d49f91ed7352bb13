/*
 * Implements SearchCarInteractor over an OrderCache. Setting and reading a radius pass straight
 * through, while clearing walks the cached ids, keeps those missing from the new list and clears
 * each.
 */
package com.zennomex.di.rating

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.Observable

class SearchRadiusSourceImpl(
    private val searchRadiusRepository: OrderCache
) : SearchCarInteractor {

    private object OrderIdsFlattener : Function<List<String>, Observable<String>> {
        override fun apply(it: List<String>) = Observable.fromIterable(it)
    }

    /**
     * The membership test is a linear list search, so cost grows with stored ids times new ids.
     */
    private class NotInListFilter(private val newOrderIds: List<String>) : Predicate<String> {
        override fun test(it: String) = !newOrderIds.contains(it)
    }

    override fun setSearchRadius(orderId: String, radius: Int): Completable {
        return searchRadiusRepository.setSearchRadius(orderId, radius)
    }

    /**
     * Stored [a, b, c] and new [b] clear a and c. With no stored ids the Completable completes at
     * once, and a failing clear fails the whole Completable.
     */
    override fun clearRadiusForRemovedOrders(newOrderIds: List<String>): Completable {
        return searchRadiusRepository.getOrderIdsWithRadius()
            .flatMapObservable(OrderIdsFlattener)
            .filter(NotInListFilter(newOrderIds))
            .flatMapCompletable(Function<String, CompletableSource> { searchRadiusRepository.clearRadius(it) })
    }

    override fun getSearchRadius(orderId: String): Single<Int> {
        return searchRadiusRepository.getSearchRadius(orderId)
    }
}
