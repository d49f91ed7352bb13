/*
 * Runs the cancel-reason screen for two cancelled orders. On the first, tapping the top listed
 * reason must send its id, "1", and the screen must finish into MainActivity. On the second, the
 * screen must list four reasons followed once by the own-text item, and the text typed after
 * tapping that item is sent instead. cancelledOrder asserts CC on the backend once getOrderInfo
 * has completed. open starts OrderCanceledActivity for an id with an ASAP_R status.
 */
package com.zennomex.presentation.ordercanceled

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.entity.OrderStatus
import com.zennomex.idleUntil
import com.zennomex.orderService
import com.zennomex.placeOrder
import com.zennomex.presentation.main.MainActivity
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J30: after a cancel the rider picks a reason (or writes his own: the list's last item, listed once); it reaches setordercancelreason. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CancellationFeedbackTest : AppTest() {

    /** Places an order and cancels it as the tracking screen does (POST cancelorder). */
    private fun cancelledOrder(): String {
        val id = placeOrder(app)
        var done = false
        orderService(app).getOrderInfo(id).subscribe({ done = true }, { throw it })
        idleUntil { done }
        assertEquals("CC", backend.orderStatus(id))
        return id
    }

    private fun open(id: String) = Robolectric.buildActivity(OrderCanceledActivity::class.java,
        OrderCanceledActivity.createIntent(app, OrderCanceledArgs(id, OrderStatus.ASAP_R, false))).setup().also { shown += it }

    @Test
    fun reasonOrOwnTextIsSent() {
        signIn(app, backend, "+79161234567")

        val first = cancelledOrder()
        val screen = open(first)
        val activity = screen.get()
        val list = activity.findViewById<RecyclerView>(R.id.canceled_reasons_list)
        // Waiting for both an item count and a laid-out child keeps getChildAt(0) below from
        // returning null.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        assertEquals("Долго ждать", list.getChildAt(0).findViewById<TextView>(R.id.label).text.toString())
        list.getChildAt(0).performClick()
        idleUntil { backend.cancelReason(first) != null && activity.isFinishing }
        assertEquals("1", backend.cancelReason(first))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val second = cancelledOrder()
        screen.pause().stop().destroy()
        val again = open(second).get()
        val reasons = again.findViewById<RecyclerView>(R.id.canceled_reasons_list)
        // Here every item must be laid out, not just one, because all labels are read and then the
        // last child, the own-text item, is tapped.
        idleUntil { (reasons.adapter?.itemCount ?: 0) > 0 && reasons.childCount == reasons.adapter!!.itemCount }
        assertEquals(listOf("Долго ждать", "Изменились планы", "Водитель попросил отменить", "Неудобное место посадки",
            app.getString(R.string.another_problem)), (0 until reasons.childCount).map { reasons.getChildAt(it).findViewById<TextView>(R.id.label).text.toString() })
        reasons.getChildAt(reasons.childCount - 1).performClick()
        // The edit field can only be found after that item is tapped, so its lookup is polled
        // before text is set.
        idleUntil { again.findViewById<EditText>(R.id.another_reason_edit_text) != null }
        again.findViewById<EditText>(R.id.another_reason_edit_text).setText("Нашёл попутчика")
        again.findViewById<TextView>(R.id.action_button).performClick()
        idleUntil { backend.cancelReason(second) != null }
        assertEquals("Нашёл попутчика", backend.cancelReason(second))
    }
}
