/*
 * Handles the action buttons of the driver-on-the-way notification in a background IntentService.
 * Each intent carries a DriverContactAction under "action_type". Both actions first dismiss
 * notification id 1. The call action then opens the dialer with the intent's data URI, and the
 * other action requests the order result for the "order_id" extra. Dependencies are injected in
 * onCreate from a component that onDestroy clears, so the injected fields are usable only between
 * those two callbacks.
 */
package com.zennomex.service

import android.app.IntentService
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.zennomex.di.ComponentProvider
import com.zennomex.domain.order.OrderService
import com.zennomex.entity.DriverContactAction
import com.zennomex.logger.AppLogger
import javax.inject.Inject
import timber.log.Timber

/**
 * Сервис обработки событий уведомления о водителе на пути.
 */
class NotificationHandleService : IntentService(NotificationHandleService::class.java.name) {

    @Inject
    lateinit var orderInteractor: OrderService

    @Inject
    lateinit var analytics: AppLogger

    override fun onCreate() {
        super.onCreate()
        ComponentProvider.getNotificationHandleComponent().injectNotificationHandleService(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ComponentProvider.clearNotificationHandleComponent()
    }

    override fun onHandleIntent(intent: Intent?) {
        intent?.let { serviceIntent ->
            val actionType = serviceIntent.getSerializableExtra("action_type") as DriverContactAction
            when (actionType) {
                DriverContactAction.CALL_DRIVER -> {
                    // Cancel notification immediately if call action handled
                    cancelNotification()
                    val intentDial = Intent(Intent.ACTION_DIAL)
                    intentDial.data = serviceIntent.data
                    // FLAG_ACTIVITY_NEW_TASK is needed because the dialer is started from a
                    // service context, not from an activity.
                    intentDial.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // The dialer is started and the app-closed event logged only if some activity
                    // can handle ACTION_DIAL; otherwise only the notification is cancelled.
                    if (intentDial.resolveActivity(packageManager) != null) {
                        startActivity(intentDial)
                        analytics.logAppClosed()
                    }
                }
                DriverContactAction.SEND_CAME_OUT -> {
                    // Cancel notification immediately if action leave handled
                    cancelNotification()
                    // An absent or empty order id skips the request entirely; the outcome of the
                    // subscription is only written to the log.
                    serviceIntent.getStringExtra("order_id")?.takeIf { it.isNotEmpty() }
                        ?.let {
                            orderInteractor.getOrderResult(it).subscribe({ Timber.d(it.message) }, { Timber.e(it) })
                        }
                }
            }
        }
    }

    private fun cancelNotification() {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(1)
    }
}
