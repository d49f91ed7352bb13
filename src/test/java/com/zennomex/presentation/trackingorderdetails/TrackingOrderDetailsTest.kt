package com.zennomex.presentation.trackingorderdetails

import android.widget.TextView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.placeOrder
import com.zennomex.presentation.main.MainActivity
import com.zennomex.shownView
import com.zennomex.signIn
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
class TrackingOrderDetailsTest : AppTest() {

    @Test
    fun showsCarAndPrice() {
        signIn(app, backend, "+79161234567")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val orderId = placeOrder(app)
        backend.advanceOrder(orderId)
        idleUntil(20) { main.shownView(R.id.tracking_car_title) != null }
        main.findViewById<android.view.View>(R.id.tracking_about_trip_info_item).performClick()
        val details = shadowOf(main).nextStartedActivity
        assertEquals(orderId, details.getStringExtra("extra_order_id"))
        val activity = Robolectric.buildActivity(TrackingOrderDetailsActivity::class.java, details).setup().get()
        idleUntil(20) { activity.findViewById<TextView>(R.id.driver_car_subtitle)?.text?.isNotEmpty() == true }
        assertEquals("белый Kia Rio (Kia Rio)", activity.findViewById<TextView>(R.id.driver_car_subtitle).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.order_price_subtitle).text.contains("149"))
    }
}
