package com.zennomex

import com.zennomex.di.AppComponentImpl
import com.zennomex.di.ComponentProvider
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.domain.order.OrderService
import com.zennomex.map.LatLng
import com.zennomex.modules.CalculationInteractor
import javax.inject.Provider

/** The app's OrderService (what CMApplication holds). */
fun orderService(app: CMApplication): OrderService = app.orderRepository

/** An object of the app's graph, by the name AppComponentImpl keeps it under. */
@Suppress("UNCHECKED_CAST")
fun <T> fromGraph(name: String): T {
    val field = AppComponentImpl::class.java.getDeclaredField("$name\$delegate").apply { isAccessible = true }
    return (field.get(ComponentProvider.getAppComponent()) as Lazy<Provider<T>>).value.get()
}

/**
 * Prepares an order as the main screen does (signed in first): pickup and drop-off set through
 * OrderService, the prices calculated by CalculationInteractor (POST getprice), the tariff chosen.
 */
fun calculatePrice(
    app: CMApplication,
    pickup: LatLng = LatLng(55.7579, 37.6115),
    dropOff: LatLng = LatLng(55.7516, 37.5962),
    tariff: Int = 1
) {
    val service = orderService(app)
    var done = false
    var error: Throwable? = null
    service.observeRouteFor(PlaceObject().apply { latLng = pickup; address = "Тверская улица, 7" })
        .andThen(service.getRouteForPlaces(listOf(PlaceObject().apply { latLng = dropOff; address = "улица Арбат, 10" })))
        .flatMapMaybe { fromGraph<CalculationInteractor>("calculationInteractor").calculatePrices() }
        .subscribe({ service.setOrderRating(tariff); done = true }, { error = it })
    idleUntil(20) { done || error != null }
    error?.let { throw it }
}

/** Places an order as the main screen does: the price as [calculatePrice], then createOrder (POST neworder). Returns its id. */
fun placeOrder(
    app: CMApplication,
    pickup: LatLng = LatLng(55.7579, 37.6115),
    dropOff: LatLng = LatLng(55.7516, 37.5962),
    tariff: Int = 1
): String {
    calculatePrice(app, pickup, dropOff, tariff)
    var id: String? = null
    var error: Throwable? = null
    orderService(app).createOrder(null).subscribe({ id = it.orderId }, { error = it })
    idleUntil(20) { id != null || error != null }
    error?.let { throw it }
    return id!!
}

/** An order placed as [placeOrder] and advanced on the backend stand-in until the trip is over (CP). Returns its id. */
fun finishedTrip(app: CMApplication, backend: backend.BackendServer): String {
    val id = placeOrder(app)
    while (backend.orderStatus(id) != "CP") backend.advanceOrder(id)
    return id
}

/** The dialog fragment shown under the tag by any fragment of the activity, or null. */
fun androidx.fragment.app.FragmentActivity.dialogByTag(tag: String): androidx.fragment.app.DialogFragment? {
    fun find(manager: androidx.fragment.app.FragmentManager): androidx.fragment.app.DialogFragment? {
        (manager.findFragmentByTag(tag) as? androidx.fragment.app.DialogFragment)?.takeIf { it.isAdded }?.let { return it }
        return manager.fragments.asSequence().mapNotNull { find(it.childFragmentManager) }.firstOrNull()
    }
    return find(supportFragmentManager)
}

/** The view with the id if it is on screen. */
fun android.app.Activity.shownView(id: Int): android.view.View? = findViewById<android.view.View>(id)?.takeIf { it.isShown }

/**
 * The stand-in's card binding as the rider does it in the bank form (bindcardbyform, then the form posted with
 * the card); returns the new card's id. [unbind] takes one off on the server only, as another device would.
 */
fun bindCard(app: CMApplication, backend: backend.BackendServer, pan: String): String {
    val binding = callBackend(app, backend, "bindcardbyform", "is_favorite" to 0)
    okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(binding.get("link").asString)
        .post(okhttp3.FormBody.Builder().add("pan", pan).add("expiry", "12/35").build()).build()).execute().close()
    return callBackend(app, backend, "getcards").getAsJsonArray("cards").last().asJsonObject.get("id").asString
}

fun unbindCard(app: CMApplication, backend: backend.BackendServer, cardId: String) {
    callBackend(app, backend, "unbindcard", "id" to cardId)
}

private fun callBackend(app: CMApplication, backend: backend.BackendServer, method: String, vararg fields: Pair<String, Any>): com.google.gson.JsonObject {
    val gson = com.zennomex.di.AppModule().provideGson()
    val body = okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"),
        gson.toJson(mapOf("auth_token" to app.sessionStorage.authToken, *fields)))
    return okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.baseUrl() + "api/" + method).post(body).build())
        .execute().body()!!.string().let { gson.fromJson(it, com.google.gson.JsonObject::class.java) }
}
