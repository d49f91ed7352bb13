/*
 * Sets up two active orders and checks the orders list. The first order is placed and tracked,
 * then saveOrder(null) clears the tracked order so a second can be placed on another tariff. Both
 * orders are advanced once, and the second is made active. OrdersScreenActivity must list two rows
 * whose status text lacks the scheduled label, and tapping the first order's row must finish the
 * screen with that order active.
 */
package com.zennomex.presentation.orders

import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.entity.CmOrder
import com.zennomex.ui.adapter.OrdersAdapter
import com.zennomex.idleUntil
import com.zennomex.orderService
import com.zennomex.placeOrder
import com.zennomex.presentation.main.text
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/**
 * J28: two orders with drivers found are listed, each with its status (not a scheduled date); tapping the other
 * one makes the main screen track it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SeveralOrdersTest : AppTest() {

    @Test
    fun listsBothAndSwitches() {
        signIn(app, backend, "+79161234567")
        val service = orderService(app)
        val first = placeOrder(app)
        idleUntil(20) { service.activeOrder?.orderId == first }
        service.saveOrder(null) // "new order" on the orders screen
        val second = placeOrder(app, tariff = 2)
        backend.advanceOrder(first)
        backend.advanceOrder(second)
        service.updateOrderState(second, true)
        // Both orders must be in orderList with the second active, so tapping the first row below
        // is a real switch.
        idleUntil(20) { service.orderList.size == 2 && service.activeOrder?.orderId == second }

        val controller = Robolectric.buildActivity(OrdersScreenActivity::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.orders_list)
        idleUntil(20) { list.adapter!!.itemCount == 2 }
        @Suppress("UNCHECKED_CAST")
        val rows = OrdersAdapter::class.java.getDeclaredField("items").apply { isAccessible = true }.get(list.adapter) as List<CmOrder>
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val scheduled = app.getString(R.string.scheduled_on_label)
        rows.indices.forEach { assertFalse(list.findViewHolderForAdapterPosition(it)!!.itemView.text(R.id.order_status_text).contains(scheduled)) }
        list.findViewHolderForAdapterPosition(rows.indexOfFirst { it.orderId == first })!!.itemView.performClick()
        assertTrue(controller.get().isFinishing)
        assertEquals(first, service.activeOrder?.orderId)
    }
}
