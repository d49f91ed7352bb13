/*
 * Builds on OrderPlacedTest, which supplies the placed order's activity and orderId. The test
 * advances the order until the tracking panel shows the car, then opens "about trip". It checks
 * that the started intent carries the order id, builds the details activity from that intent, and
 * checks its car subtitle and price.
 */
package com.zennomex.presentation.trackingorderdetails

import com.zennomex.presentation.main.OrderPlacedTest
import android.widget.TextView
import com.zennomex.idleUntil
import com.zennomex.shownView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J26: "about trip" on the tracking panel shows the car and the price of the order. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TrackingOrderDetailsTest : OrderPlacedTest() {

    @Test
    fun showsCarAndPrice() {
        // The car title is only awaited after this advance.
        backend.advanceOrder(orderId)
        idleUntil(20) { activity.shownView(R.id.tracking_car_title) != null }
        activity.findViewById<android.view.View>(R.id.tracking_about_trip_info_item).performClick()
        // The intent is captured and later used to build the details screen, so the screen gets
        // exactly what tracking sent.
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(orderId, details.getStringExtra("extra_order_id"))
        val screen = Robolectric.buildActivity(TrackingOrderDetailsActivity::class.java, details).setup().get()
        // The subtitle is filled asynchronously, so the test waits for non-empty text before
        // comparing.
        idleUntil(20) { screen.findViewById<TextView>(R.id.driver_car_subtitle)?.text?.isNotEmpty() == true }
        assertEquals("белый Kia Rio (Kia Rio)", screen.findViewById<TextView>(R.id.driver_car_subtitle).text.toString())
        assertTrue(screen.findViewById<TextView>(R.id.order_price_subtitle).text.contains("149"))
    }
}
