package com.zennomex.presentation.main.map

import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.signIn
import com.zennomex.presentation.main.HOME_LAT
import com.zennomex.presentation.main.HOME_LON
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.main.deviceAt
import com.zennomex.presentation.main.openMainScreen
import com.zennomex.presentation.main.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J07: the main screen puts the pickup pin at the address where the phone is, with the nearest car's ETA. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PickupByLocationTest : AppTest() {

    @Test
    fun pickupAtThePhonesPosition() {
        val main = openMainScreen(app, backend)
        assertEquals("Тверская улица, 7", main.text(R.id.pick_up_address_text))
        // getdrivers found free cars around the pickup: the pin shows the nearest one's minutes, the order can go on
        assertEquals("1", main.findViewById<android.view.View>(R.id.center_marker_view).text(R.id.main_text))
        assertEquals(app.getString(R.string.next), main.text(R.id.main_action_button_title))
    }

    @Test
    fun carsComeBackAfterAnAnswerWithACarWithoutFix() {
        signIn(app, backend, "+79161234567")
        deviceAt(app, HOME_LAT, HOME_LON)
        backend.driverFix("d1", false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { shown += it }.get()
        // the poll that stays starts once the tariffs are in: its answer can't be shown, but the poll goes
        // on, and shows the next one once d1 has his fix again
        idleUntil { backend.calls().dropWhile { "getsupportedtariffs" !in it }.any { "getdrivers" in it } }
        backend.driverFix("d1", true)
        idleUntil(15) { main.findViewById<android.view.View>(R.id.center_marker_view).text(R.id.main_text) == "1" }
    }
}
