/*
 * Prepares a finished trip and an upcoming scheduled order, then opens the trips screen. It
 * reschedules the upcoming order one day later through the date picker and cancels it through a
 * confirmation dialog. Finally it opens the past trip's details. Each UI step waits for the next
 * view before clicking. Each server effect is checked against backend's stored pickup time or
 * status.
 */
package com.zennomex.presentation.trips

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.api.entities.DateData
import com.zennomex.finishedTrip
import com.zennomex.idleUntil
import com.zennomex.orderService
import com.zennomex.placeOrder
import com.zennomex.presentation.trips.content.TripsListFragment
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.google.android.material.tabs.TabLayout
import com.zennomex.domain.entity.OrderEntity
import com.zennomex.presentation.orderinfo.view.OrderInfoActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R
import java.util.Calendar
import java.util.Date

/** J32: the trips screen lists the past trip and the upcoming one; the upcoming one can be moved or cancelled. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TripHistoryTest : AppTest() {

    @Test
    fun pastAndUpcomingTripsMoveCancel() {
        signIn(app, backend, "+79161234567")
        val past = finishedTrip(app, backend)
        // 3 * 3600_000 ms is 10,800,000 ms, i.e. three hours ahead. The order placed next is
        // therefore scheduled, which the LATER_R status confirms.
        orderService(app).setOrderDate(DateData(false, Date(System.currentTimeMillis() + 3 * 3600_000)))
        val upcoming = placeOrder(app)
        assertEquals("LATER_R", backend.orderStatus(upcoming))

        // the JWT of the v2 calls, which the app fetches when one is refused (here as the finished-trip screen does)
        var jwt = false
        // Errors are rethrown so a failed call fails the test. The flag only turns true on
        // success, and idleUntil waits for that.
        orderService(app).getOrderPriceDetail(past).subscribe({ jwt = true }, { throw it })
        idleUntil { jwt }

        val activity = Robolectric.buildActivity(TripsActivity::class.java).setup().also { shown += it }.get()
        // list(type) finds the tab fragment whose screen_type argument matches: 1 is the upcoming
        // list and 0 the past one, as the tab switch below shows. It returns null while that
        // fragment or its view is missing.
        fun list(type: Int): RecyclerView? = activity.supportFragmentManager.fragments
            .filterIsInstance<TripsListFragment>().firstOrNull { it.requireArguments().getInt("screen_type") == type }
            ?.view?.findViewById(R.id.history_list)
        idleUntil(20) { list(1)?.let { it.isShown && it.childCount > 0 } == true }
        val upcomingList = list(1)!!
        // Exactly one upcoming order must be listed.
        assertEquals(1, upcomingList.adapter!!.itemCount)
        // an upcoming trip is moved to the next day (POST updateorder)
        val before = backend.pickupTime(upcoming)
        upcomingList.getChildAt(0).findViewById<View>(R.id.change_time_btn).performClick()
        val schedule = ShadowDialog.getLatestDialog()
        idleUntil { schedule.isShowing }
        schedule.findViewById<View>(R.id.schedule_order_date_item).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        idleUntil { picker.isShowing }
        // The calendar starts from the picker's current date and adds one day, so month and year
        // ends roll over, e.g. 31 Jan becomes 1 Feb.
        val next = Calendar.getInstance().apply { picker.datePicker.run { set(year, month, dayOfMonth) }; add(Calendar.DAY_OF_MONTH, 1) }
        picker.updateDate(next[Calendar.YEAR], next[Calendar.MONTH], next[Calendar.DAY_OF_MONTH])
        val ok = picker.getButton(DialogInterface.BUTTON_POSITIVE)
        // A zero width means the button is not laid out yet, so the click is held until it is.
        idleUntil { ok.width > 0 }
        ok.performClick()
        idleUntil { !picker.isShowing }
        val apply = schedule.findViewById<View>(R.id.schedule_order_apply_button)
        idleUntil { apply.isEnabled && apply.width > 0 }
        apply.performClick()
        idleUntil { backend.pickupTime(upcoming) != before }
        // The pickup time is compared in seconds: 24 * 3600 = 86400. Only the date moved, and the
        // time of day stayed the same.
        assertEquals(before + 24 * 3600, backend.pickupTime(upcoming))

        // an upcoming trip is cancelled after the rider confirms (POST cancelorder)
        upcomingList.getChildAt(0).findViewById<View>(R.id.cancel_order_btn).performClick()
        // The cancel confirmation is a DialogFragment in the upcoming tab's child fragment
        // manager, not the activity's.
        val upcomingTab = activity.supportFragmentManager.fragments.filterIsInstance<TripsListFragment>()
            .first { it.requireArguments().getInt("screen_type") == 1 }
        fun confirm() = upcomingTab.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()
        idleUntil { confirm()?.dialog?.isShowing == true }
        confirm()!!.requireView().findViewById<View>(R.id.btn_positive).performClick()
        // The order is cancelled only when the server reports CC and the list has emptied.
        idleUntil { backend.orderStatus(upcoming) == "CC" && upcomingList.adapter!!.itemCount == 0 }

        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        idleUntil(20) { list(0)?.let { it.isShown && it.childCount > 0 } == true }

        // a past trip opens its details (J33)
        list(0)!!.getChildAt(0).performClick()
        val info = shadowOf(activity).nextStartedActivity
        assertEquals(OrderInfoActivity::class.java.name, info.component!!.className)
        // The started intent carries the past order as a parcelable OrderEntity whose orderId must
        // be the finished trip.
        assertEquals(past, info.getParcelableExtra<OrderEntity>("extra_order_entity")!!.orderId)
    }
}
