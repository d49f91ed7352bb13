package com.zennomex.di.rating

import e.a.b_2
import e.a.c0
import e.a.f_2
import e.a.k0.n
import e.a.k0.p
import e.a.t

class SearchRadiusSourceImpl(
    private val searchRadiusRepository: OrderCache
) : SearchCarInteractor {

    private object OrderIdsFlattener : n<List<String>, t<String>> {
        override fun apply(it: List<String>) = t.fromIterable(it)
    }

    /**
     * contains scans the list, so pruning costs stored ids times new ids.
     */
    private class NotInListFilter(private val newOrderIds: List<String>) : p<String> {
        override fun a(it: String) = !newOrderIds.contains(it)
    }

    override fun setSearchRadius(orderId: String, radius: Int): b_2 {
        return searchRadiusRepository.setSearchRadius(orderId, radius)
    }

    /**
     * Clears the radius of every stored id that is not in newOrderIds. An empty newOrderIds clears
     * all of them. A duplicated stored id is cleared twice.
     */
    override fun clearRadiusForRemovedOrders(newOrderIds: List<String>): b_2 {
        return searchRadiusRepository.getOrderIdsWithRadius()
            .u(OrderIdsFlattener)
            .filter(NotInListFilter(newOrderIds))
            .flatMapCompletable(n<String, f_2> { searchRadiusRepository.clearRadius(it) })
    }

    override fun getSearchRadius(orderId: String): c0<Int> {
        return searchRadiusRepository.getSearchRadius(orderId)
    }
}
