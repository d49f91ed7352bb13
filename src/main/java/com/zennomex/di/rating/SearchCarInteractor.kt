package com.zennomex.di.rating

import e.a.b_2
import e.a.c0

/**
 * Search radius is stored per order id. Ids absent from newOrderIds lose their radius.
 */
interface SearchCarInteractor {
    fun setSearchRadius(orderId: String, radius: Int): b_2
    fun clearRadiusForRemovedOrders(newOrderIds: List<String>): b_2
    fun getSearchRadius(orderId: String): c0<Int>
}
