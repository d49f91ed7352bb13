/*
 * Checks the two ways to reach a fiscal receipt. From a past trip, the order info screen's receipt
 * block starts FiscalReceiptActivity. Its list must hold one receipt, and picking it loads that
 * trip's HTML receipt into a WebView. From a push, SplashActivity, built with a receipt intent,
 * must forward straight to FiscalReceiptActivity, which loads the HTML URL it was given. Each
 * started activity is built by hand from the recorded intent.
 */
package com.zennomex.presentation.fiscalreceipt

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.finishedTrip
import com.zennomex.idleUntil
import com.zennomex.presentation.orderinfo.pastTripIntent
import com.zennomex.presentation.orderinfo.view.OrderInfoActivity
import com.zennomex.presentation.splash.SplashActivity
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J34: the past trip's receipts open as a list, the picked one loads its HTML receipt; a receipt push opens it too. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FiscalReceiptTest : AppTest() {

    @Test
    fun receiptFromPastTrip() {
        signIn(app, backend, "+79161234567")
        // pastTripIntent gives the trip id with the intent for its order info screen; the id later
        // names the receipt file on the backend.
        val (id, intent) = pastTripIntent(app, backend)
        val info = Robolectric.buildActivity(OrderInfoActivity::class.java, intent).setup().also { shown += it }.get()
        val receipts = info.findViewById<View>(R.id.fiscal_receipt_layout)
        idleUntil { receipts.isShown }
        receipts.performClick()
        val next = shadowOf(info).nextStartedActivity
        assertEquals(FiscalReceiptActivity::class.java.name, next.component!!.className)

        val activity: Activity = Robolectric.buildActivity(FiscalReceiptActivity::class.java, next).setup().also { shown += it }.get()
        val list = activity.findViewById<RecyclerView>(R.id.receipts_item_list)
        // Exactly one receipt is expected, so the only child is the one clicked.
        idleUntil { list.childCount == 1 }
        list.getChildAt(0).performClick()
        // The WebView is not present until a receipt is picked, so it is looked up only once it
        // exists.
        idleUntil { activity.findViewById<WebView>(R.id.check_web_view) != null }
        val web = activity.findViewById<WebView>(R.id.check_web_view)
        // The shadow records the URL passed to the WebView, which stays null until the screen
        // loads something.
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        assertEquals(backend.baseUrl() + "receipts/$id.html", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun receiptFromPush() {
        signIn(app, backend, "+79161234567")
        val id = finishedTrip(app, backend)
        val html = backend.baseUrl() + "receipts/$id.html"
        // The push intent carries the HTML and PDF URLs and a type; only the HTML one is expected
        // to be loaded.
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            SplashActivity.createFiscalReceiptIntent(app, html, backend.baseUrl() + "receipts/$id.pdf", "RIDE")).setup().also { shown += it }.get()
        var next: Intent? = null
        // Each poll takes the next recorded start, and takeIf drops any intent without a
        // component, so the loop ends at the first started screen.
        idleUntil { next = shadowOf(splash).nextStartedActivity?.takeIf { it.component != null }; next != null }
        assertEquals(FiscalReceiptActivity::class.java.name, next!!.component!!.className)

        val activity: Activity = Robolectric.buildActivity(FiscalReceiptActivity::class.java, next).setup().also { shown += it }.get()
        idleUntil { activity.findViewById<WebView>(R.id.check_web_view)?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals(html, shadowOf(activity.findViewById<WebView>(R.id.check_web_view)).lastLoadedUrl)
    }
}
