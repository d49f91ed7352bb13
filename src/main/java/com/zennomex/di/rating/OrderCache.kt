package com.zennomex.di.rating

import e.a.b_2
import e.a.c0

/**
 * Per-order radius storage that SearchRadiusSourceImpl reads and prunes.
 */
interface OrderCache {
    fun setSearchRadius(orderId: String, radius: Int): b_2
    fun getOrderIdsWithRadius(): c0<List<String>>
    fun getSearchRadius(orderId: String): c0<Int>
    fun clearRadius(orderId: String): b_2
}
