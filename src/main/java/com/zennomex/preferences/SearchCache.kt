/*
 * Wraps a key-value preference store in RxJava types so that a search radius can be saved, read,
 * listed and removed for each order id, with each access running only once the returned Single or
 * Completable is subscribed.
 */
package com.zennomex.preferences

import android.content.Context
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single

class SearchCache(context: Context, gson: Gson) : BasePreferences(context, gson, "search_prefs", "search_", 1) {

    fun getOrderIds(): Single<List<String>> = Single.fromCallable {
        getAllValues()?.keys?.toList().orEmpty()
    }

    fun getSavedRadius(orderId: String): Single<Int> = Single.fromCallable {
        // Passes 0 as the fallback when nothing is stored for the order.
        getInt(orderId, 0)
    }

    fun saveRadius(orderId: String, radius: Int): Completable {
        return Completable.fromAction { saveInt(orderId, radius) }
    }

    fun removeOrder(orderId: String): Completable {
        return Completable.fromAction { remove(orderId) }
    }
}
