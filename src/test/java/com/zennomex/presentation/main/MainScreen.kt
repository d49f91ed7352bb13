package com.zennomex.presentation.main

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.zennomex.AppTest
import com.zennomex.CMApplication
import com.zennomex.idleUntil
import com.zennomex.signIn
import com.zennomex.placeOrder
import com.zennomex.shownView
import com.zennomex.dialogByTag
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import pro.taxi777.Taxi777.R

/** Тверская улица, 7 in the backend stand-in's address list: where the rider's phone is. */
const val HOME_LAT = 55.7579
const val HOME_LON = 37.6115

/** The phone at this position, location on (GPS and network) and the app allowed to read it. */
fun deviceAt(app: Application, lat: Double, lon: Double) {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
    locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    ReactiveLocationProvider.setLocation(lat, lon)
}

/** A signed-in rider at [HOME_LAT], [HOME_LON] opens the app: MainActivity once the pickup and "Next" are ready. */
fun openMainScreen(app: CMApplication, backend: BackendServer): MainActivity = openMainScreen(app, backend) {}

/** As above, with [signedIn] run once the rider is signed in, before the app opens (it may move the phone). */
fun openMainScreen(app: CMApplication, backend: BackendServer, signedIn: () -> Unit): MainActivity {
    signIn(app, backend, "+79161234567")
    deviceAt(app, HOME_LAT, HOME_LON)
    signedIn()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idleUntil(20) { activity.text(R.id.pick_up_address_text).isNotEmpty() && activity.findViewById<View>(R.id.main_action_button).isEnabled }
    return activity
}

/** Tests that start with a signed-in rider's order placed (neworder) on the open main screen, once it shows the search for a driver. */
abstract class OrderPlacedTest : AppTest() {

    protected lateinit var activity: MainActivity
    protected lateinit var orderId: String

    @Before
    fun order() {
        signIn(app, backend, "+79161234567")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        orderId = placeOrder(app)
        idleUntil(20) { activity.shownView(R.id.finding_driver_title) != null }
    }
}

fun Activity.text(id: Int): String = findViewById<TextView>(id)?.text?.toString() ?: ""

fun View.text(id: Int): String = findViewById<TextView>(id)?.text?.toString() ?: ""

/** The texts of [id] in the rows of the list. */
fun RecyclerView.rowTexts(id: Int): List<String> = (0 until childCount).map { getChildAt(it).text(id) }

/** A screen the main screen started for a result, with the request that started it. */
class Started(val controller: ActivityController<out Activity>, val request: Intent) {
    val activity: Activity get() = controller.get()
}

/** The screen that tapping [view] on [main] started for a result (the address picker, the entrance screen...). */
fun openForResult(main: Activity, view: View): Started {
    view.performClick()
    idleUntil { shadowOf(main).peekNextStartedActivity() != null }
    val started = shadowOf(main).nextStartedActivityForResult
    val type = Class.forName(started.intent.component!!.className).asSubclass(Activity::class.java)
    return Started(Robolectric.buildActivity(type, started.intent).setup(), started.intent)
}

fun openPicker(main: Activity, field: Int): Started = openForResult(main, main.findViewById(field))

/** Types [query] in the search picker and waits for the suggestions: the list. */
fun search(picker: Activity, query: String): RecyclerView {
    picker.findViewById<EditText>(R.id.search_field).setText(query)
    val list = picker.findViewById<RecyclerView>(R.id.main_recycler_view)
    idleUntil { list.isShown && list.rowTexts(R.id.item_caption).any { it.contains(query) } }
    return list
}

/** The screen's result handed back to the main screen, as Android does once the screen finishes. */
fun returnResult(main: Activity, started: Started) {
    idleUntil { started.activity.isFinishing }
    val shadow = shadowOf(started.activity)
    started.controller.pause().stop().destroy()
    shadowOf(main).receiveResult(started.request, shadow.resultCode, shadow.resultIntent)
}

/** Picks the drop-off by search ("Арбат": улица Арбат, 10 first) and waits for the tariffs with their prices. */
fun pickDropOff(main: Activity, query: String = "Арбат", row: Int = 0) {
    val picker = openPicker(main, R.id.drop_off_address_item)
    search(picker.activity, query).getChildAt(row).performClick()
    returnResult(main, picker)
    val tariffs = main.findViewById<RecyclerView>(R.id.tariffs_list)
    idleUntil(20) { tariffs.isShown && tariffs.rowTexts(R.id.total_price).any { it.isNotEmpty() } }
}

/** A signed-in rider's main screen ([openMainScreen]) with the drop-off picked ([pickDropOff]): the tariffs for the route. */
fun openTariffs(app: CMApplication, backend: BackendServer): MainActivity = openMainScreen(app, backend).also { pickDropOff(it) }

/** The order options sheet, opened from the tariffs panel. */
fun MainActivity.orderOptions(): Dialog {
    findViewById<View>(R.id.order_options_item).performClick()
    return sheet("tag_order_options_dialog")
}

/** Taps the tariff card with this caption on the tariffs panel. */
fun Activity.tapTariff(caption: String) {
    val tariffs = findViewById<RecyclerView>(R.id.tariffs_list)
    tariffs.getChildAt(tariffs.rowTexts(R.id.caption).indexOf(caption)).performClick()
}

fun Activity.tariffsButton(): View = findViewById<View>(R.id.bs_fragment_order_tariffs).findViewById(R.id.main_action_button)

/** "Call taxi" on the tariffs ([answer] takes what the app asks then): once the order is made, what the app sent in neworder, and the order's id. */
fun callTaxi(app: CMApplication, backend: BackendServer, main: Activity, answer: () -> Unit = {}): Pair<JsonObject, String> {
    // a moment for the last choice to reach the panel, then the price calculated for it, as a rider waits
    val settle = System.currentTimeMillis() + 1000
    idleUntil { System.currentTimeMillis() > settle }
    val ready = listOf(app.getString(R.string.call_taxi), app.getString(R.string.schedule_taxi_trip))
    val tariffs = main.findViewById<View>(R.id.bs_fragment_order_tariffs)
    idleUntil(20) { tariffs.text(R.id.main_action_button_title) in ready && main.tariffsButton().isEnabled }
    main.tariffsButton().performClick()
    answer()
    idleUntil(20) { backend.orderIds().isNotEmpty() }
    val orderId = backend.orderIds().single()
    return JsonParser().parse(backend.orderRequest(orderId)).asJsonObject to orderId
}

/** The bottom sheet dialog shown under [tag] on the main screen, once it is there. */
fun FragmentActivity.sheet(tag: String): Dialog {
    idleUntil { dialogByTag(tag)?.dialog?.isShowing == true }
    return dialogByTag(tag)!!.requireDialog()
}
