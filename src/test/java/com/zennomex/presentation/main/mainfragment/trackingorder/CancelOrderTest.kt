/*
 * Cancels a placed order in two states. While the app is still searching, the tracking panel's
 * cancel item opens a confirm dialog. Confirming it moves the backend order to "CC" and then
 * starts OrderCanceledActivity. After three advances, the driver is waiting and the same item
 * opens a paid-cancellation sheet with its price. Continuing from that sheet also cancels the
 * order.
 */
package com.zennomex.presentation.main.mainfragment.trackingorder

import android.widget.Button
import android.widget.TextView
import com.zennomex.dialogByTag
import com.zennomex.idleUntil
import com.zennomex.presentation.main.OrderPlacedTest
import com.zennomex.presentation.ordercanceled.OrderCanceledActivity
import com.zennomex.shownView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J22: cancel on the tracking panel, free (confirm dialog) or paid (paid-cancellation sheet). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CancelOrderTest : OrderPlacedTest() {

    @Test
    fun freeCancellationConfirmed() {
        activity.findViewById<android.view.View>(R.id.tracking_cancel_order_item).performClick()
        idleUntil(20) { activity.dialogByTag("tag_cancel_order_dialog") != null }
        val dialog = activity.dialogByTag("tag_cancel_order_dialog")!!.requireView()
        // The positive button's label is checked before it is tapped, so the confirm dialog is
        // shown and not some other dialog with the same tag.
        assertEquals("Отменить заказ", dialog.findViewById<Button>(R.id.btn_positive).text.toString())
        dialog.findViewById<Button>(R.id.btn_positive).performClick()
        idleUntil(20) { backend.orderStatus(orderId) == "CC" }
        // then the cancellation feedback screen (the follow-me onboarding may come first)
        idleUntil(20) {
            // Started intents are drained until one targets OrderCanceledActivity. Other screens
            // started first, such as the onboarding, are consumed on the way, and the outer wait
            // retries if it has not started yet.
            generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == OrderCanceledActivity::class.java.name }
        }
    }

    @Test
    fun paidCancellationWhileDriverWaits() {
        // Three advances bring the order to the driver-waiting state, the same one CallDriverTest
        // reaches.
        repeat(3) { backend.advanceOrder(orderId) }
        idleUntil(20) { activity.shownView(R.id.bs_action_button_came_out) != null }
        activity.findViewById<android.view.View>(R.id.tracking_cancel_order_item).performClick()
        // In this state the cancel item opens the paid-cancellation sheet instead of the free
        // confirm dialog.
        idleUntil(20) { activity.dialogByTag("tag_paid_cancellation_dialog") != null }
        val sheet = activity.dialogByTag("tag_paid_cancellation_dialog")!!.requireView()
        // The sheet shows the cancellation price before the rider continues.
        assertEquals("99 ₽", sheet.findViewById<TextView>(R.id.price).text.toString())
        sheet.findViewById<Button>(R.id.continue_button).performClick()
        idleUntil(20) { backend.orderStatus(orderId) == "CC" }
    }
}
