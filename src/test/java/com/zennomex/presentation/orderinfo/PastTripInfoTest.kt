/*
 * Reaches a past trip the way the trips screen does and checks its info screen. pastTripIntent
 * finishes a trip and loads its price detail once. It then opens TripsActivity on its first tab,
 * clicks the first history row and returns the trip id with the intent that click started. The
 * test builds OrderInfoActivity from that intent and opens the price detail dialog. It then sends
 * the invoice through EmailDialogFragment's alert, expecting a toast and no web dialog. Finally it
 * confirms removal, after which the activity finishes with RESULT_OK.
 */
package com.zennomex.presentation.orderinfo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import com.zennomex.AppTest
import com.zennomex.CMApplication
import com.zennomex.finishedTrip
import com.zennomex.idleUntil
import com.zennomex.orderService
import com.zennomex.presentation.orderinfo.view.EmailDialogFragment
import com.zennomex.presentation.orderinfo.view.OrderInfoActivity
import com.zennomex.presentation.trips.TripsActivity
import com.zennomex.presentation.trips.content.TripsListFragment
import com.zennomex.ui.dialog.WebViewDialogFragment
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pro.taxi777.Taxi777.R

/** A finished trip, opened as the trips screen opens it (J32): the OrderInfoActivity intent. */
fun pastTripIntent(app: CMApplication, backend: BackendServer): Pair<String, Intent> {
    val id = finishedTrip(app, backend)
    var jwt = false
    // The price-detail request is made and awaited before the trips screen opens; idleUntil polls
    // the flag that the request's success sets.
    orderService(app).getOrderPriceDetail(id).subscribe({ jwt = true }, { throw it })
    idleUntil { jwt }
    val trips = Robolectric.buildActivity(TripsActivity::class.java).setup()
    val activity = trips.get()
    idleUntil(20) { activity.findViewById<TabLayout>(R.id.tab_layout).tabCount > 0 }
    activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
    fun list(): RecyclerView? = activity.supportFragmentManager.fragments.filterIsInstance<TripsListFragment>()
        .firstOrNull { it.requireArguments().getInt("screen_type") == 0 }?.view?.findViewById(R.id.history_list)
    idleUntil(20) { list()?.let { it.isShown && it.childCount > 0 } == true }
    list()!!.getChildAt(0).performClick()
    // The intent started by the row click is taken off the queue, and TripsActivity is torn down
    // before returning, so only the returned intent is carried on.
    val intent = shadowOf(activity).nextStartedActivity
    trips.pause().stop().destroy()
    return id to intent
}

/** J33: a past trip opened from the trips screen shows its price detail, sends its invoice to the e-mail the rider types in, and is removed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PastTripInfoTest : AppTest() {

    @Test
    fun priceDetailInvoiceRemove() {
        signIn(app, backend, "+79161234567")
        val (id, intent) = pastTripIntent(app, backend)
        val activity = Robolectric.buildActivity(OrderInfoActivity::class.java, intent).setup().also { shown += it }.get()

        // the price detail (v2/orderpricedetail) opens from the price
        val icon = activity.findViewById<View>(R.id.price_info_icon)
        idleUntil { icon.isShown }
        activity.findViewById<View>(R.id.order_price).performClick()
        // Returns the dialog fragment with that tag only while its dialog is showing, else null,
        // so the waits below keep polling until it is open.
        fun shown(tag: String) = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.takeIf { it.dialog?.isShowing == true }
        // The detail counts as loaded once its list has at least one row; while the dialog or list
        // is missing, the count falls back to 0.
        idleUntil { shown("tag_order_price_detail_dialog")?.view?.findViewById<RecyclerView>(R.id.order_price_detail_item_list)?.childCount ?: 0 > 0 }
        shown("tag_order_price_detail_dialog")!!.dismiss()

        activity.findViewById<View>(R.id.email_invoice_layout).performClick()
        fun dialog() = activity.supportFragmentManager.findFragmentByTag(EmailDialogFragment::class.java.name) as DialogFragment?
        idleUntil { dialog()?.dialog?.isShowing == true }
        val alert = dialog()!!.dialog!! as androidx.appcompat.app.AlertDialog
        val done = alert.getButton(DialogInterface.BUTTON_POSITIVE)
        // Typing and clicking wait until the alert's positive button has a nonzero width, that is,
        // until it has been laid out.
        idleUntil { done.width > 0 }
        alert.findViewById<EditText>(R.id.email)!!.setText("rider@example.com")
        done.performClick()
        idleUntil { backend.invoiceSentTo(id) != null }
        assertEquals("rider@example.com", backend.invoiceSentTo(id))
        // the view's message is a toast, not a web page
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.success_send_email_invoice) }
        assertNull(activity.supportFragmentManager.findFragmentByTag(WebViewDialogFragment::class.java.name))

        // removal from the history (removeorderfromhistory) after the rider confirms
        activity.findViewById<View>(R.id.remove_layout).performClick()
        // Dialog fragments already attached are recorded before the remove tap. The confirmation
        // is then found as a new showing DialogFragment, so dialogs left from the earlier steps
        // cannot be picked by mistake.
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        idleUntil { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().any { it !in confirm && it.dialog?.isShowing == true } }
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().first { it !in confirm }
            .requireView().findViewById<View>(R.id.btn_positive).performClick()
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
