/*
 * Foreground service that keeps an active-order notification on screen. onCreate injects the
 * dependencies and at once shows the notification with a title and description from string
 * resources. onStartCommand then either refreshes the notification from an OrderNotificationData
 * extra or stops the service, depending on the intent action. Injection has to come before the
 * first startForegroundNotification call, because both fields are lateinit.
 */
package com.zennomex.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.zennomex.di.ComponentProvider
import com.zennomex.domain.order.OrderNotificationData
import com.zennomex.util.AppNotifier
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R

class ActiveOrderService : Service() {

    lateinit var resourceUtils: ResourceProvider
    lateinit var notificationUtils: AppNotifier

    /**
     * Uses the parcelable's title and subTitle when the extra is present, and the string resources
     * otherwise; a null intent, as passed from onCreate, always takes the resource branch. Calling
     * startForeground again with id 5 replaces the notification already shown under that id.
     */
    private fun startForegroundNotification(intent: Intent?) {
        val orderNotificationData: OrderNotificationData? = intent?.getParcelableExtra(EXTRA_NOTIFICATION_DATA)
        val title: String?
        val description: String?
        if (orderNotificationData != null) {
            title = orderNotificationData.title
            description = orderNotificationData.subTitle
        } else {
            title = resourceUtils.getString(R.string.active_order_notification_title)
            description = resourceUtils.getString(R.string.active_order_notification_description)
        }

        startForeground(5, notificationUtils.buildOtherNotification(title, description))
    }

    private fun stopForegroundService() {
        // Passing true removes the notification before the service stops, so it does not stay on
        // screen after the service ends.
        stopForeground(true)
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START_FOREGROUND_SERVICE -> {
                startForegroundNotification(intent)
            }
            ACTION_STOP_FOREGROUND_SERVICE -> {
                stopForegroundService()
            }
        }
        // Null or unknown actions are ignored. START_REDELIVER_INTENT asks the system to restart
        // the service with the last intent if the process is killed.
        return START_REDELIVER_INTENT
    }

    override fun onBind(intent: Intent?): IBinder? =
        throw UnsupportedOperationException("Unsupported operation")

    override fun onCreate() {
        super.onCreate()
        ComponentProvider.getActiveOrderServiceComponent().injectActiveOrderService(this)
        startForegroundNotification(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the component that was obtained for injection in onCreate.
        ComponentProvider.clearActiveOrderServiceComponent()
    }

    companion object {

        private const val ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE"
        private const val ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE"

        private const val EXTRA_NOTIFICATION_DATA = "extra_notification_data"
    }
}
