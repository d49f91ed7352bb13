/*
 * Starts from a placed order on the search-for-a-driver panel. One backend advance must replace
 * the search with the assigned car's description. A "driver not found" event must bring up a
 * dialog whose positive button returns the backend order to "ASAP_R".
 */
package com.zennomex.presentation.main.mainfragment.trackingorder

import android.widget.Button
import android.widget.TextView
import com.zennomex.dialogByTag
import com.zennomex.idleUntil
import com.zennomex.presentation.main.OrderPlacedTest
import com.zennomex.shownView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J21: after neworder the main screen follows the search for a driver through the order socket. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FindingDriverTest : OrderPlacedTest() {

    @Test
    fun searchingThenDriverFound() {
        // The title is read right away, since OrderPlacedTest has already waited for it to appear.
        assertEquals("Ищем машину", activity.findViewById<TextView>(R.id.finding_driver_title).text.toString())
        idleUntil(20) { activity.shownView(R.id.finding_driver_progress_bar) != null }
        // A single advance moves the order from searching to a driver being found.
        backend.advanceOrder(orderId)
        // The car title is awaited until it is shown with text, because the view can appear before
        // its text is set.
        idleUntil(20) { (activity.shownView(R.id.tracking_car_title) as TextView?)?.text?.isNotEmpty() == true }
        assertEquals("белый Kia Rio", activity.findViewById<TextView>(R.id.tracking_car_title).text.toString())
    }

    @Test
    fun driverNotFoundThenSearchProlonged() {
        backend.driverNotFound(orderId)
        idleUntil(20) { activity.dialogByTag("tag_driver_not_found_dialog") != null }
        // The positive button is tapped once the dialog's view exists, which prolongs the search.
        activity.dialogByTag("tag_driver_not_found_dialog")!!.requireView().findViewById<Button>(R.id.btn_positive).performClick()
        // The backend status going back to "ASAP_R" shows that the search was resumed.
        idleUntil(20) { backend.orderStatus(orderId) == "ASAP_R" }
    }
}
