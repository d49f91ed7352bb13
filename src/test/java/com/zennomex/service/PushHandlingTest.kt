/*
 * Checks that FCM pushes given to FcmListenerService become notifications. deliverPush builds the
 * service with Robolectric, feeds it one RemoteMessage whose data map is the given pairs, and then
 * destroys it. Each test reads the result from the shadowed NotificationManager by notification
 * id, or from a view of MainActivity. Where the effect arrives later, such as the push
 * confirmation reaching the backend, the test waits with idleUntil.
 */
package com.zennomex.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.zennomex.AppTest
import com.zennomex.idleUntil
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

/** Hands an FCM push with this data to FcmListenerService, as the system does (the service is created, then destroyed). */
fun deliverPush(vararg data: Pair<String, String>) {
    val controller = Robolectric.buildService(FcmListenerService::class.java).create()
    controller.get().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(*data)).build())
    controller.destroy()
}

/** J49: an FCM push handed to FcmListenerService is confirmed and shown as its type names. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PushHandlingTest : AppTest() {

    /**
     * Shadow of the app's notification service, so the tests can read each posted notification
     * back by its id.
     */
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * The Intent wrapped by the notification's content PendingIntent, which is what tapping it
     * would start.
     */
    private fun Notification.opens(): Intent = shadowOf(contentIntent).savedIntent

    @Test
    fun driverArrivedPushShowsCallAndComingOut() {
        signIn(app, backend, "+79161234567")
        deliverPush("id" to "p1", "status" to "{\"status\":\"RC\"}", "order_id" to "42", "driver_phone" to "+79990001122",
            "message" to "Водитель на месте", "description" to "Белый Kia Rio")
        // The test waits with idleUntil until backend.pushConfirmed reports that confirm_push came
        // for id p1, and only then reads the notification.
        idleUntil { backend.pushConfirmed("p1") }
        val shown = notifications.getNotification(1)
        assertEquals("cm.order_state_channel", shown.channelId)
        // Both action titles must match, and in this order: the call action first, then the
        // came-out action.
        assertEquals(listOf(app.getString(R.string.call_phone), app.getString(R.string.came_out)), shown.actions.map { it.title.toString() })
    }

    @Test
    fun eachTypeOnItsChannel() {
        deliverPush("type" to "webview", "url" to "https://example.org/promo", "title" to "Акция")
        // Each push type is expected under its own id: 2 for webview, 4 for a receipt, 6 for a
        // driver chat message and 3 for support.
        assertEquals("cm.web_view_channel", notifications.getNotification(2).channelId)
        deliverPush("type" to "fiscal_receipt", "url_html" to "https://example.org/r.html", "url_pdf" to "https://example.org/r.pdf", "title" to "Чек")
        assertEquals("cm.fiscal_receipt_channel", notifications.getNotification(4).channelId)
        deliverPush("type" to "driver_chat_message", "chat_id" to "c1", "order_id" to "42", "title" to "Водитель", "body" to "Подъезжаю")
        assertEquals("cm.driver_chat_messages", notifications.getNotification(6).channelId)
        deliverPush("status" to "AM", "message" to "Ответ поддержки")
        assertEquals("cm.support_channel", notifications.getNotification(3).channelId)
        // any other push: its deeplink is opened
        deliverPush("title" to "Бонусы", "body" to "Начислены", "deeplink" to "zennomex-taxi://bonus")
        // Id 4 is read again. The generic push is expected at the id the receipt used, so the
        // later notification with that id is the one checked, and its content intent must carry
        // the deeplink as its data.
        assertEquals("zennomex-taxi://bonus", notifications.getNotification(4).opens().dataString)
    }

    @Test
    fun supportPushCountsOnTheDrawerBadge() {
        signIn(app, backend, "+79161234567")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        deliverPush("type" to "support", "count_unread_messages" to "3")
        // the badge in the side menu (closed, so not on screen)
        val badge = main.get().findViewById<TextView>(R.id.unread_messages_counter)
        // The test waits for the badge text to become 3 rather than asserting straight after the
        // push is handled.
        idleUntil { badge.text.toString() == "3" }
        assertEquals(View.VISIBLE, badge.visibility)
        main.pause().stop().destroy()
    }
}
