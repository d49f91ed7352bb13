/*
 * Places orders from the tariffs screen and checks what the backend received. The first test taps
 * the action button directly, waits for the driver search, and checks the order status and the
 * pickup, drop-off, tariff group and payment type in the neworder request. The second test selects
 * the carpool card, answers the carpool sheet from callTaxi's answer hook, and checks that the
 * carpool tariff group and a passenger count of one were sent.
 */
package com.zennomex.presentation.main.mainfragment.ordertariffs

import com.zennomex.presentation.main.openTariffs
import android.view.View
import com.zennomex.presentation.main.callTaxi
import com.zennomex.presentation.main.sheet
import com.zennomex.presentation.main.tapTariff
import com.google.gson.JsonParser
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.orderService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J19: "Call taxi" on the tariffs sends neworder for the chosen route and tariff; the screen looks for a driver. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CreateOrderTest : AppTest() {

    @Test
    fun callTaxi() {
        val main = openTariffs(app, backend)
        // Tapping the button directly skips callTaxi's waits, so the default tariff and price are
        // used as soon as openTariffs returns.
        main.findViewById<View>(R.id.bs_fragment_order_tariffs).findViewById<View>(R.id.main_action_button).performClick()
        idleUntil(20) { main.findViewById<View>(R.id.finding_driver_title)?.isShown == true }

        // The order id comes from the app's own order list. single() requires exactly one order
        // there.
        val orderId = orderService(app).observeOrders().blockingFirst().single().orderId
        assertEquals("ASAP_R", backend.orderStatus(orderId))
        val sent = JsonParser().parse(backend.orderRequest(orderId)).asJsonObject
        assertEquals("Тверская улица, 7", sent["CollAddressText"].asString)
        assertEquals("улица Арбат, 10", sent["DeliveryAddressText"].asString)
        // Tariff group 1 is what the tariffs screen sends when no other card has been tapped.
        assertEquals(1, sent["tariff_group"].asJsonArray[0].asInt)
        assertEquals("cash", sent["payment_type"].asJsonArray[0].asString)
    }

    /** The carpool tariff asks first whether the rider goes alone, and neworder carries the answer. */
    @Test
    fun carpoolAfterConfirmation() {
        val main = openTariffs(app, backend)
        main.tapTariff("Попутчики")
        val (sent, _) = callTaxi(app, backend, main) {
            // The answer hook runs right after "Call taxi" is tapped, while callTaxi is still
            // waiting for the order to reach the backend.
            main.sheet("tag_confirm_carpool_dialog").findViewById<View>(R.id.confirm_carpool_alone_item).performClick()
        }
        // Tariff group 5 is what the backend recorded for the "Попутчики" card.
        assertEquals(5, sent["tariff_group"].asJsonArray[0].asInt)
        assertEquals(1, sent["carpool_passengers_count"].asInt)
    }
}
