/*
 * Starts from a placed order and moves it forward three times until the "came out" button shows.
 * The call button must start a dial intent for the driver's number. The "came out" button must
 * disappear once tapped.
 */
package com.zennomex.presentation.main.mainfragment.trackingorder

import com.zennomex.presentation.main.OrderPlacedTest
import android.content.Intent
import com.zennomex.idleUntil
import com.zennomex.shownView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J24: while the driver waits, "call" opens the dialer with his phone and "I'm coming out" tells him. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CallDriverTest : OrderPlacedTest() {

    @Test
    fun callAndComingOut() {
        // Three advances from the search for a driver reach the state in which the panel offers
        // "came out".
        repeat(3) { backend.advanceOrder(orderId) }
        idleUntil(20) { activity.shownView(R.id.bs_action_button_came_out) != null }

        activity.findViewById<android.view.View>(R.id.bs_action_button_call_driver).performClick()
        var dial: Intent? = null
        // Intents started from the application are consumed until one with ACTION_DIAL appears.
        // That intent is kept for the check below.
        idleUntil(20) { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_DIAL }?.also { dial = it } != null }
        assertEquals("tel:+79990000101", dial!!.dataString)

        activity.findViewById<android.view.View>(R.id.bs_action_button_came_out).performClick()
        // The button disappearing is the only sign this test checks that the tap was handled.
        idleUntil(20) { activity.shownView(R.id.bs_action_button_came_out) == null }
    }
}
