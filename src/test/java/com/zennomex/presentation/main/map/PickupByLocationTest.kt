package com.zennomex.presentation.main.map

import com.zennomex.AppTest
import com.zennomex.presentation.main.openMainScreen
import com.zennomex.presentation.main.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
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
}
