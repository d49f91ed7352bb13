package com.zennomex.presentation.main.mainfragment.orderroute

import android.view.View
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.callTaxi
import com.zennomex.presentation.main.openForResult
import com.zennomex.presentation.main.openMainScreen
import com.zennomex.presentation.main.pickDropOff
import com.zennomex.presentation.main.returnResult
import com.zennomex.presentation.main.search
import com.zennomex.presentation.main.sheet
import com.zennomex.presentation.main.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import pro.taxi777.Taxi777.R

/** J12: a stop added in the route sheet before the order: the route has two drop-offs, priced and sent with neworder. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ExtraStopTest : AppTest() {

    @After
    fun stop() {
        ReactiveLocationProvider.clear()
    }

    @Test
    fun addStop() {
        val main = openMainScreen(app, backend)
        pickDropOff(main)
        main.findViewById<View>(R.id.order_options_item).performClick()
        main.sheet("tag_order_options_dialog").findViewById<View>(R.id.destinations_option_item).performClick()
        val route = main.sheet("tag_order_route_dialog")
        val picker = openForResult(main, route.findViewById(R.id.add_destination_button))
        search(picker.activity, "Мясницкая").getChildAt(0).performClick()
        returnResult(main, picker)
        route.findViewById<View>(R.id.save_button).performClick()
        val stops = app.resources.getQuantityString(R.plurals.destination_plurals, 2, 2)
        idleUntil(20) { main.findViewById<View>(R.id.bs_fragment_order_addresses).text(R.id.drop_off_address_text) == stops }

        val sent = callTaxi(app, backend, main).first
        assertEquals("улица Арбат, 10", sent["DeliveryAddressText"].asString)
        assertEquals(listOf("Мясницкая улица, 13, Москва"),
            sent["destinations"].asJsonArray.map { it.asJsonObject["address"].asJsonObject["AddressText"].asString })
    }
}
