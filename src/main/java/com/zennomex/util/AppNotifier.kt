/*
 * Builds and shows the app's system notifications and its in-app toast banners. Each public build
 * method picks a target Intent, usually from the splash activity's intent factory, and passes it
 * with a ChannelType to buildNotification. buildNotification wraps the Intent in a PendingIntent,
 * creates the channel on API 26+ if it is missing, and applies the shared styling; callers then
 * hand the result to postNotification. showAppNotification renders an AppNotificationEntity into a
 * custom view and shows it as a top-aligned toast, with the cancel and the show posted in order to
 * one Handler. clearOutdatedChannels creates most channels ahead of time, including the only
 * silent one.
 */
package com.zennomex.util

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.app.NotificationCompat
import androidx.core.widget.ImageViewCompat
import com.zennomex.domain.entity.appnotification.AppNotificationEntity
import com.zennomex.entity.DriverContactAction
import com.zennomex.entity.PushNotificationType
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.splash.SplashActivity
import com.zennomex.presentation.supportchat.view.SupportChatActivity
import com.zennomex.service.NotificationHandleService
import com.zennomex.ui.widget.SocialAuthNotificationWidget
import pro.taxi777.Taxi777.R

/**
 * Horizontal inset of 16dp, converted to pixels once when the file loads and applied on both sides
 * of each banner frame.
 */
private val cardPaddingPx = DimenUtils.dpToPx(16f)

/**
 * The Context is used for system services, inflation and PendingIntents; ResourceProvider supplies
 * channel texts, action labels and colors; DeviceHelper decides how support notifications are
 * routed.
 */
class AppNotifier(
    private val context: Context,
    private val appUtils: DeviceHelper,
    private val resourceUtils: ResourceProvider
) {

    // The last banner shown; it is written only inside handler posts, so cancelToast cancels the
    // banner from the previous call.
    private var toast: Toast? = null
    // The NotificationManager is looked up on first use rather than at construction, and the
    // delegate below reads it through this lazy.
    private val notificationManagerLazy = lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    private val notificationManager by notificationManagerLazy
    // Handler() with no Looper binds to the thread that constructs AppNotifier, so that thread
    // must have a Looper; all toast work runs there in post order.
    private val handler = Handler()

    // Each constant fixes a channel id, an importance, name and description strings, and the
    // request code for its content PendingIntent. Intent matching ignores extras, so two
    // notifications on one channel whose intents differ only in extras share one PendingIntent.
    // With FLAG_UPDATE_CURRENT, both then carry the newer extras.
    enum class ChannelType(
        val channelId: String,
        val importance: Int,
        @StringRes val channelName: Int,
        @StringRes val channelDescription: Int,
        val requestCode: Int
    ) {

        WEB_VIEW(
            "cm.web_view_channel",
            NotificationManager.IMPORTANCE_DEFAULT,
            R.string.channel_web_view_name,
            R.string.channel_web_view_description,
            requestCode = 0
        ),
        RECEIPT(
            "cm.fiscal_receipt_channel",
            NotificationManager.IMPORTANCE_DEFAULT,
            R.string.channel_fiscal_receipt_name,
            R.string.channel_fiscal_receipt_description,
            requestCode = 1
        ),
        SUPPORT(
            "cm.support_channel",
            NotificationManager.IMPORTANCE_DEFAULT,
            R.string.channel_support_chat_name,
            R.string.channel_support_chat_description,
            requestCode = 2
        ),
        ORDER_STATUS(
            "cm.order_state_channel",
            NotificationManager.IMPORTANCE_HIGH,
            R.string.channel_order_statuses_name,
            R.string.channel_order_statuses_description,
            requestCode = 3
        ),
        ACTIVE_ORDER_SERVICE(
            "cm.active_order_service",
            NotificationManager.IMPORTANCE_LOW,
            R.string.channel_foreground_service_name,
            R.string.channel_foreground_service_description,
            requestCode = 4
        ),
        DRIVER_CHAT(
            "cm.driver_chat_messages",
            NotificationManager.IMPORTANCE_HIGH,
            R.string.channel_driver_chat_name,
            R.string.channel_driver_chat_description,
            requestCode = 5
        )
    }

    // Adds a call button that starts NotificationHandleService instead of an activity. The tel:
    // URI makes the intents differ per phone number, so different numbers get separate
    // PendingIntents despite the shared request code 0. FLAG_ONE_SHOT lets each be sent once, and
    // FLAG_UPDATE_CURRENT refreshes the extras when the same number comes again.
    private fun addCallAction(builder: NotificationCompat.Builder, phone: String) {
        val intent = Intent(context, NotificationHandleService::class.java).apply {
            data = Uri.parse("tel:$phone")
            putExtra("action_type", DriverContactAction.CALL_DRIVER)
            putExtra("phone", phone)
        }
        val pendingIntent = PendingIntent.getService(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_ONE_SHOT
        )
        builder.addAction(0, resourceUtils.getString(R.string.call_phone), pendingIntent)
    }

    // The order id in the data gives each order its own came-out PendingIntent, so each keeps
    // its own order_id and can be sent once.
    private fun addCameOutAction(builder: NotificationCompat.Builder, orderId: String) {
        val intent = Intent(context, NotificationHandleService::class.java).apply {
            data = Uri.fromParts("cameout", orderId, null)
            putExtra("action_type", DriverContactAction.SEND_CAME_OUT)
            putExtra("order_id", orderId)
        }
        val pendingIntent = PendingIntent.getService(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_ONE_SHOT
        )
        builder.addAction(0, resourceUtils.getString(R.string.came_out), pendingIntent)
    }

    // Turning off clipping lets the card draw outside the frame and its padding.
    private fun createLayout(): FrameLayout {
        return FrameLayout(context).apply {
            clipChildren = false
            clipToPadding = false
            setPadding(cardPaddingPx, 0, cardPaddingPx, 0)
        }
    }

    @SuppressLint("InflateParams")
    private fun createNotificationView(entity: AppNotificationEntity): View {
        val frameLayout = createLayout()
        if (entity.isSocialAuthSuccessNotification) {
            val view = createSocialAuthView(entity)
            frameLayout.addView(view)
        } else {
            // Inflated with no parent, so the root's XML layout params are dropped and addView
            // applies FrameLayout defaults; the lookups below search the whole frame.
            frameLayout.addView(
                LayoutInflater.from(context).inflate(R.layout.layout_app_notification, null)
            )
            val card = frameLayout.findViewById<CardView>(R.id.card)
            card.setCardBackgroundColor(entity.backgroundColor)
            frameLayout.findViewById<TextView>(R.id.title).apply {
                text = entity.title
                // A null color keeps the text color from the layout.
                entity.titleColor?.let { color -> setTextColor(color) }
                // Passes false for a null or blank title, for example "" or "  ".
                changeVisibilityIfNeed(!entity.title.isNullOrBlank())
            }
            frameLayout.findViewById<TextView>(R.id.subtitle).apply {
                text = entity.subtitle
                entity.subtitleColor?.let { color -> setTextColor(color) }
                changeVisibilityIfNeed(!entity.subtitle.isNullOrBlank())
            }
            frameLayout.findViewById<ImageView>(R.id.icon).apply {
                // icon is used as a drawable resource id; the tint is applied only when both the
                // icon and a tint color are set.
                if (entity.icon != null) {
                    setImageResource(entity.icon)
                    entity.iconTintColor?.let { iconTintColor ->
                        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(iconTintColor))
                    }
                    changeVisibilityIfNeed(true)
                } else {
                    changeVisibilityIfNeed(false)
                }
            }
        }
        return frameLayout
    }

    // Does anything only on API 26+, where channels exist. The system keeps the sound and
    // importance of a channel that already exists, so silent takes effect only when this channel
    // id is created for the first time.
    private fun createChannel(type: ChannelType, silent: Boolean = false) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                type.channelId,
                resourceUtils.getString(type.channelName),
                type.importance
            )
            channel.description = resourceUtils.getString(type.channelDescription)

            if (silent) {
                channel.setSound(null, null)
                channel.enableVibration(false)
            }

            notificationManager.createNotificationChannel(channel)
        }
    }

    // All banner content for this case comes from SocialAuthNotificationWidget.
    private fun createSocialAuthView(entity: AppNotificationEntity): View {
        return SocialAuthNotificationWidget(context).also {
            it.setNotification(entity)
        }
    }

    // Shared builder for every system notification; the content PendingIntent uses the channel's
    // request code, so each channel has its own slot.
    private fun buildNotification(
        title: String?,
        text: String?,
        type: ChannelType,
        intent: Intent,
        sound: Boolean = true
    ): NotificationCompat.Builder {
        val pendingIntent = PendingIntent.getActivity(
            context,
            type.requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // A channel first created here always keeps its default sound; ACTIVE_ORDER_SERVICE is
        // silent at channel level only if clearOutdatedChannels created it before any notification
        // used it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(type.channelId) == null) {

                val channel = NotificationChannel(
                    type.channelId,
                    resourceUtils.getString(type.channelName),
                    type.importance
                )
                channel.description = resourceUtils.getString(type.channelDescription)
                notificationManager.createNotificationChannel(channel)
            }
        }

        val builder = NotificationCompat.Builder(context, type.channelId).apply {
            setContentTitle(title)
            setSmallIcon(R.drawable.ic_notification)
            color = resourceUtils.getColor(R.color.ic_notification_color)
            setDefaults(Notification.DEFAULT_ALL)
            setChannelId(type.channelId)
        }

        // Auto-cancel removes the notification once its content intent is tapped.
        return builder.setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setContentText(text)
            .apply {
                // The pattern waits 1000 ms, then vibrates for 1000 ms; on API 26+ the channel's
                // settings, not these builder values, decide sound and vibration.
                if (sound) {
                    setVibrate(longArrayOf(1000, 1000))
                } else {
                    setSound(null)
                    setVibrate(null)
                }
            }
    }

    // The cancel is posted rather than run at once, so it runs on the handler's thread ahead of
    // any show posted after it.
    private fun cancelToast() {
        handler.post {
            toast?.cancel()
        }
    }

    // Ongoing, silent notification on the low-importance ACTIVE_ORDER_SERVICE channel; reposting
    // it under the same id updates it without alerting again.
    fun buildOtherNotification(title: String?, text: String?): Notification {
        val intent = MainActivity.createIntent(context)
            .apply {
                putExtra("key_fcm_message_type", PushNotificationType.OTHER)
            }
        return buildNotification(title, text, ChannelType.ACTIVE_ORDER_SERVICE, intent, false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
    }

    fun buildWebViewNotification(title: String?, text: String?, deeplink: String?): Notification {
        // A null deeplink opens the plain launch intent; otherwise the string is parsed as a Uri
        // and routed through the splash screen.
        val intent = if (deeplink == null) {
            SplashActivity.intentFactory.createLaunchIntent(context)
        } else {
            SplashActivity.intentFactory.createDeeplinkIntent(context, Uri.parse(deeplink))
        }
        intent.putExtra("key_fcm_message_type", PushNotificationType.OTHER)
        return buildNotification(title, text, ChannelType.WEB_VIEW, intent)
            .build()
    }

    fun buildDriverChatNotification(
        title: String?,
        text: String?,
        chatId: String,
        phone: String?
    ): Notification {
        // chatId and phone travel in the splash intent. DRIVER_CHAT is created here on first use,
        // because clearOutdatedChannels skips it.
        val intent = SplashActivity.intentFactory.createDriverChatIntent(context, chatId, phone)
        return buildNotification(title, text, ChannelType.DRIVER_CHAT, intent)
            .build()
    }

    fun buildOrderStatusNotification(
        title: String?,
        text: String?,
        phone: String?,
        orderId: String?
    ): Notification {
        // A button is added only for each non-null value: a phone with a null orderId gives just
        // the call button, and both null give a plain notification. The two actions share request
        // code 0, but their tel: and cameout: URIs keep their PendingIntents apart.
        val intent = SplashActivity.intentFactory.createOrderChangedIntent(context, orderId)
        val builder = buildNotification(title, text, ChannelType.ORDER_STATUS, intent)
        phone?.let { addCallAction(builder, it) }
        orderId?.let { addCameOutAction(builder, it) }
        return builder.build()
    }

    fun buildReceiptNotification(
        title: String?,
        text: String?,
        orderId: String?,
        receiptUrl: String?,
        receiptDate: String?
    ): Notification {
        val intent = SplashActivity.intentFactory.createFiscalReceiptIntent(
            context,
            orderId,
            receiptUrl,
            receiptDate
        )
        return buildNotification(title, text, ChannelType.RECEIPT, intent)
            .build()
    }

    fun buildOrderUpdateNotification(title: String?, text: String?, orderId: String?): Notification {
        // Uses the same ORDER_STATUS channel and request code as buildOrderStatusNotification, but
        // adds no actions and takes a different splash intent.
        val intent = SplashActivity.intentFactory.createOrderStatusIntent(context, orderId)
        return buildNotification(title, text, ChannelType.ORDER_STATUS, intent)
            .build()
    }

    fun buildSupportNotification(title: String?, text: String?): Notification {
        // Once the app has started, the support chat opens directly with the string "push";
        // otherwise the splash screen handles startup first.
        val intent = if (appUtils.hasAppStarted()) {
            SupportChatActivity.createIntent(context, "push")
        } else {
            SplashActivity.intentFactory.createSupportAnswerIntent(context)
        }
        return buildNotification(title, text, ChannelType.SUPPORT, intent)
            .build()
    }

    fun buildUrlNotification(title: String?, text: String?, url: String): Notification {
        // Shares the WEB_VIEW channel, and so request code 1, with buildWebViewNotification.
        val intent = SplashActivity.intentFactory.createWebViewIntent(context, url).apply {
            putExtra("key_fcm_message_type", PushNotificationType.OTHER)
        }
        return buildNotification(title, text, ChannelType.WEB_VIEW, intent)
            .build()
    }

    fun showAppNotification(notification: AppNotificationEntity) {
        cancelToast()
        // The view is built on the calling thread; the cancel of the old toast and the show of the
        // new one run later, in that order, on the handler's thread.
        val view = createNotificationView(notification)
        handler.post {
            val toastInstance = Toast(context)
            toastInstance.apply {
                setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
                duration = Toast.LENGTH_LONG
                setView(view)
                show()
            }
            // Stored after show so that the next call's cancel targets this toast.
            toast = toastInstance
        }
    }

    fun postNotification(id: Int, notification: Notification) {
        // Posting again with an id that is already shown replaces that notification.
        notificationManager.notify(id, notification)
    }

    fun clearOutdatedChannels(integer: Int?) {
        // Only a non-null value at or below NOTIFICATION_CHANNEL_VERSION triggers work: 554 or 555
        // creates the five channels, while 556 or null does nothing; DRIVER_CHAT is not among
        // them.
        if (integer != null) {
            if (integer <= NOTIFICATION_CHANNEL_VERSION) {
                createChannel(ChannelType.ORDER_STATUS)
                createChannel(ChannelType.WEB_VIEW)
                createChannel(ChannelType.RECEIPT)
                createChannel(ChannelType.SUPPORT)
                // The only silent channel; it must be created here before buildNotification
                // creates it with sound.
                createChannel(ChannelType.ACTIVE_ORDER_SERVICE, silent = true)
            }
        }
    }

}

/**
 * Threshold for clearOutdatedChannels, compared with <=.
 */
private const val NOTIFICATION_CHANNEL_VERSION = 555
