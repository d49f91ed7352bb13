/*
 * Places an order, advances it to RC and delivers the driver-arrived push. tap then runs each
 * notification action by building NotificationHandleService from the action's saved intent. The
 * Call action must start an ACTION_DIAL intent for the driver's phone, and Coming out must report
 * cameout to backend. After each action the notification with id 1 must be gone, so the push is
 * delivered again before the second tap.
 */
package com.zennomex.service

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.placeOrder
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J50: the driver-arrived notification's actions: Call opens the dialer, Coming out sends cameout. */
@RunWith(RobolectricTestRunner::class)
class NotificationActionsTest : AppTest() {

    /**
     * This is the shadow of the system notification manager. Notifications are read from it by id.
     */
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** Does what the system does when the user taps the notification's action; the service stops once [handled]. */
    private fun tap(action: Int, handled: () -> Boolean) {
        // The action's PendingIntent is unwrapped through its shadow to the intent it would send.
        // Notification id 1 is the driver-arrived one.
        val intent = shadowOf(notifications.getNotification(1).actions[action].actionIntent).savedIntent
        val service = Robolectric.buildService(NotificationHandleService::class.java, intent).create().startCommand(0, 1)
        // The service is kept alive until handled reports the action's effect.
        idleUntil(done = handled)
        service.destroy()
    }

    @Test
    fun callAndComingOut() {
        signIn(app, backend, "+79161234567")
        val orderId = placeOrder(app)
        // advanceOrder is repeated step by step until the status reaches RC.
        while (backend.orderStatus(orderId) != "RC") backend.advanceOrder(orderId)
        val phone = "+79990001122"
        fun pushDriverArrived() = deliverPush("status" to "RC", "order_id" to orderId, "driver_phone" to phone, "message" to "Водитель на месте")
        // the device's dialer
        val dialer = ComponentName("com.android.dialer", "com.android.dialer.Dialer")
        shadowOf(app.packageManager).addActivityIfNotPresent(dialer)
        // A dialer is registered for ACTION_DIAL with tel data, so the dial intent has an activity
        // to resolve to.
        shadowOf(app.packageManager).addIntentFilterForActivity(dialer,
            IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })

        pushDriverArrived()
        var dial: Intent? = null
        // The started intent is stored when it appears, and that condition ends the wait.
        tap(0) { shadowOf(app).nextStartedActivity?.also { dial = it } != null }
        assertNull(notifications.getNotification(1))
        assertEquals(Intent.ACTION_DIAL, dial!!.action)
        assertEquals("tel:$phone", dial!!.dataString)

        pushDriverArrived()
        tap(1) { backend.cameOut(orderId) }
        assertNull(notifications.getNotification(1))
    }
}
