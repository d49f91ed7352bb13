/*
 * Starts from an order already placed through OrderPlacedTest and advances it on the test backend,
 * so the tracking panel offers the chat button. The test follows the chat intent into
 * DriverChatActivity. There the driver's message from the backend must be listed, and a message
 * the rider types and sends must appear with SENT status.
 */
package com.zennomex.presentation.driverchat

import com.zennomex.presentation.main.OrderPlacedTest
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.domain.entity.DriverChatMessage
import com.zennomex.idleUntil
import com.zennomex.shownView
import com.zennomex.presentation.driverchat.view.DriverChatActivity
import com.zennomex.presentation.driverchat.view.DriverChatAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J25: the tracking panel's chat button opens the chat with the driver: his messages, and the rider's sent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DriverChatTest : OrderPlacedTest() {

    @Test
    fun receivesAndSends() {
        val main = activity
        // The order is moved on before the chat button is awaited; the wait allows a limit of 20.
        backend.advanceOrder(orderId)
        // the chat button of the tracking panel
        idleUntil(20) { main.shownView(R.id.bs_action_button_chat_with_driver) != null }
        main.findViewById<android.view.View>(R.id.bs_action_button_chat_with_driver).performClick()
        // Under Robolectric the click only records the intent, so the chat activity is built from
        // it by hand on the next lines.
        val chat = shadowOf(main).nextStartedActivity
        assertEquals(DriverChatActivity::class.java.name, chat.component!!.className)
        val activity = Robolectric.buildActivity(DriverChatActivity::class.java, chat).setup().get()
        // The checks read the adapter's currentList rather than the laid-out rows, so a message
        // counts even when it is not on screen.
        val adapter = activity.findViewById<RecyclerView>(R.id.messages_list).adapter as DriverChatAdapter
        idleUntil(20) { adapter.currentList.any { it.messageText == "Водитель Алексей едет к вам" } }

        activity.findViewById<EditText>(R.id.new_user_message).setText("Я у подъезда")
        activity.findViewById<android.view.View>(R.id.btn_send).performClick()
        // The sent message must be both present and SENT; a match on text alone would not prove
        // the send finished.
        idleUntil(20) {
            adapter.currentList.any { it.messageText == "Я у подъезда" && it.status == DriverChatMessage.Status.SENT }
        }
    }
}
