/*
 * Builds a route with extra stops from the tariffs screen, which already has "улица Арбат, 10" as
 * its drop-off. In the route sheet it adds "Мясницкая" and "Никольская" through the search picker,
 * removes "Никольская" and saves. It then waits for the addresses panel to show the pluralised
 * count of two drop-offs. The neworder request must keep Арбат as the main delivery address and
 * list only Мясницкая under destinations.
 */
package com.zennomex.presentation.main.mainfragment.orderroute

import com.zennomex.presentation.main.orderOptions
import com.zennomex.presentation.main.openTariffs
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.callTaxi
import com.zennomex.presentation.main.openForResult
import com.zennomex.presentation.main.returnResult
import com.zennomex.presentation.main.rowTexts
import com.zennomex.presentation.main.search
import com.zennomex.presentation.main.sheet
import com.zennomex.presentation.main.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/**
 * J12: two stops added in the route sheet before the order and one removed: the route has two drop-offs, priced
 * and sent with neworder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ExtraStopTest : AppTest() {

    @Test
    fun addStop() {
        val main = openTariffs(app, backend)
        main.orderOptions().findViewById<View>(R.id.destinations_option_item).performClick()
        val route = main.sheet("tag_order_route_dialog")
        // Each query opens its own picker from the route sheet, takes the first suggestion and
        // hands the result back before the next query starts.
        for (query in listOf("Мясницкая", "Никольская")) {
            // After a picker returns, the add button is awaited again, so the next tap lands on a
            // shown view.
            idleUntil { route.findViewById<View>(R.id.add_destination_button).isShown }
            val picker = openForResult(main, route.findViewById(R.id.add_destination_button))
            search(picker.activity, query).getChildAt(0).performClick()
            returnResult(main, picker)
        }
        val rows = route.findViewById<RecyclerView>(R.id.destinations_list)
        // The removal happens after the row for "Никольская" exists. The action view of the first
        // row containing that text is tapped.
        idleUntil { rows.rowTexts(R.id.destination_text).any { "Никольская" in it } }
        (0 until rows.childCount).map(rows::getChildAt).first { "Никольская" in it.text(R.id.destination_text) }
            .findViewById<View>(R.id.destination_action_view).performClick()
        route.findViewById<View>(R.id.save_button).performClick()
        // getQuantityString with quantity 2 and the argument 2 gives the plural text the panel
        // should show in place of a single address.
        val stops = app.resources.getQuantityString(R.plurals.destination_plurals, 2, 2)
        idleUntil(20) { main.findViewById<View>(R.id.bs_fragment_order_addresses).text(R.id.drop_off_address_text) == stops }

        val sent = callTaxi(app, backend, main).first
        // The main drop-off is still the one picked by openTariffs.
        assertEquals("улица Арбат, 10", sent["DeliveryAddressText"].asString)
        // Only the added stop that was kept appears in destinations, so the route has two
        // drop-offs in all.
        assertEquals(listOf("Мясницкая улица, 13, Москва"),
            sent["destinations"].asJsonArray.map { it.asJsonObject["address"].asJsonObject["AddressText"].asString })
    }
}
