/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. Each push that has an id is
 * confirmed through pushInteractor, its type is logged, and a non-empty data map is routed by
 * dispatchMessage on the type key, then on the status key, and otherwise to a generic
 * notification. Where a handler checks appUtils.hasAppStarted(), it acts inside the app (an
 * EventBus post, an order state refresh) when that returns true, and otherwise builds a
 * notification through AppNotifier and posts it under a fixed id. Dependencies are injected in
 * onCreate, and the component is cleared in onDestroy.
 */
package com.zennomex.service

import android.net.Uri
import com.zennomex.device2.DeviceInfo
import com.zennomex.mapping.AppNotificationMapper
import com.zennomex.notifications.AppNotificationRepository
import com.zennomex.preferences.AppPrefs
import com.zennomex.preferences.ClientPrefs
import com.zennomex.di.ComponentProvider
import com.zennomex.domain.order.OrderService
import com.zennomex.di.profile.ProfileSettings
import com.zennomex.di.session.ClientInteractor
import com.zennomex.logger.AppLogger
import com.zennomex.message.WebViewDialogMessage
import com.zennomex.util.AppNotifier
import com.zennomex.util.DeviceHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Process remote notifications.
 */
class FcmListenerService : FirebaseMessagingService() {

    lateinit var appDataRepository: DeviceInfo
    lateinit var orderInteractor: OrderService
    lateinit var appPrefs: AppPrefs
    lateinit var clientPrefs: ClientPrefs
    lateinit var appUtils: DeviceHelper
    lateinit var notificationUtils: AppNotifier
    lateinit var clientInteractor: ClientInteractor
    lateinit var appRepository: AppNotificationMapper
    lateinit var appNotificationRepository: AppNotificationRepository
    lateinit var pushInteractor: ProfileSettings
    lateinit var analytics: AppLogger

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.d("Received push: %s", remoteMessage.toIntent().extras)
        // The confirmation runs on its own: success is ignored and errors are only logged, so a
        // failed confirm does not stop the push from being handled.
        val pushId = remoteMessage.data["id"]
        if (pushId != null) {
            pushInteractor.confirmPush(pushId)
                .subscribe({ }, Timber::e)
        }

        val data = remoteMessage.data
        analytics.logCityChanged(remoteMessage.data["type"])

        // A push with an empty data map gets nothing beyond the confirmation and the log call
        // above.
        if (!data.isEmpty()) {
            dispatchMessage(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("Refreshed token")

        // The token is only saved to AppPrefs here; nothing in this service sends it anywhere.
        appPrefs.setGcmToken(token)
    }

    override fun onCreate() {
        super.onCreate()
        ComponentProvider.getFcmComponent().injectFcmListenerService(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ComponentProvider.clearFcmServiceComponent()
    }

    private fun dispatchMessage(message: RemoteMessage) {
        // Type checks run in order and take precedence over status, so status is looked at only
        // when the type is missing or unknown. Example: type=toast with status=A goes to
        // handleToastMessage.
        when {
            message.data["type"] == "webview" -> {
                handleWebViewMessage(message)
            }
            message.data["type"] == "fiscal_receipt" -> {
                handleFiscalReceipt(message)
            }
            message.data["type"] == "price_cut" -> {
                handlePriceCut(message)
            }
            message.data["type"] == "driver_chat_message" -> {
                handleDriverChatMessage(message)
            }
            message.data["type"] == "toast" -> {
                handleToastMessage(message)
            }
            message.data["type"] == "support" -> {
                handleSupportMessage(message)
            }
            !message.data["status"].isNullOrBlank() -> {
                handleOrderStatus(message)
            }
            else -> {
                showDefaultNotification(message)
            }
        }
    }

    /**
     * Appends the client auth token to the pushed URL as query parameter t. When the app has
     * started, the URL goes straight to an in-app dialog through EventBus; otherwise it is saved
     * in webViewNotificationUrl and shown as a notification with id 2. A push with a missing or
     * empty url is dropped.
     */
    private fun handleWebViewMessage(message: RemoteMessage) {
        val url = message.data["url"]
        if (url.isNullOrEmpty()) {
            return
        }
        val targetUri = Uri.parse(url).buildUpon()

        val webViewUrl = targetUri
            .appendQueryParameter("t", clientPrefs.getAuthToken())
            .build()
            .toString()

        val subTitle = message.data["subtitle"]
        val title = message.data["title"]
        Timber.d("url for web view notification : %s", url)

        when {
            appUtils.hasAppStarted() -> {
                WebViewDialogMessage(webViewUrl).let { EventBus.getDefault().post(it) }
            }
            else -> {
                appPrefs.webViewNotificationUrl = webViewUrl
                val notification = notificationUtils.buildWebViewNotification(
                    title,
                    subTitle,
                    webViewUrl
                )
                notificationUtils.postNotification(
                    2,
                    notification
                )
            }
        }
    }

    private fun handleFiscalReceipt(message: RemoteMessage) {
        // Receipts are shown only while the app is not started, and only when both the HTML and
        // the PDF links are non-empty; url_name may be null.
        if (appUtils.hasAppStarted()) return

        val htmlHref = message.data["url_html"]
        val pdfHref = message.data["url_pdf"]
        val name = message.data["url_name"]

        val hasLinks = !htmlHref.isNullOrEmpty() && !pdfHref.isNullOrEmpty()
        if (hasLinks) {
            val subTitle = message.data["subtitle"]
            val title = message.data["title"]

            Timber.d("Fiscal receipt : %s", htmlHref)
            val notification =
                notificationUtils.buildReceiptNotification(title, subTitle, htmlHref, pdfHref, name)
            notificationUtils.postNotification(
                4,
                notification
            )
        }
    }

    private fun handlePriceCut(message: RemoteMessage) {
        // Price-cut pushes use the same title and body fallbacks as unknown types.
        showDefaultNotification(message)
    }

    private fun handleDriverChatMessage(message: RemoteMessage) {
        val chatId = message.data["chat_id"]
        val orderId = message.data["order_id"]
        val messageTitle = message.data["title"]
        val messageBody = message.data["body"]
        // Nothing is posted without chat_id; order_id, title and body may be null.
        if (chatId != null) {
            val notification =
                notificationUtils.buildDriverChatNotification(messageTitle, messageBody, chatId, orderId)
            notificationUtils.postNotification(6, notification)
        }
    }

    private fun handleToastMessage(message: RemoteMessage) {
        appNotificationRepository.handleRemoteMessage(message)
    }

    /**
     * The status field may hold either a plain code or a JSON object with a status member.
     * Example: {"status":"RC"} becomes RC, while a plain A fails JSON parsing, the error is
     * logged, and A is kept. JSON without a status key also throws, so the raw JSON text stays in
     * statusStr.
     */
    private fun handleOrderStatus(message: RemoteMessage) {
        val data = message.data
        val title = data["message"]
        var statusStr = data["status"]
        val orderId = data["order_id"]
        val description = data["description"]
        try {
            val json = JSONObject(statusStr)
            statusStr = json.getString("status")
            Timber.d("Status: %s received from JSON", statusStr)
        } catch (e: JSONException) {
            Timber.e(e)
        }

        // For the codes listed, the order state is refreshed when the app has started; otherwise
        // an order-update notification is posted with id 1.
        when (statusStr) {
            "A", "R", "AR", "BR", "CC", "CP", "NC", "OW", "SC" -> {
                when {
                    appUtils.hasAppStarted() -> {
                        orderInteractor.updateOrderState(orderId, false)
                    }
                    else -> {
                        val notification =
                            notificationUtils.buildOrderUpdateNotification(title, description, orderId)
                        notificationUtils.postNotification(1, notification)
                    }
                }
            }
            "AM" -> {
                // AM always posts a support notification with id 3, whether or not the app has
                // started.
                val notification = notificationUtils.buildSupportNotification(title, description)
                notificationUtils.postNotification(3, notification)
            }
            "RC" -> {
                // RC behaves like the first group of codes, but its notification also carries
                // driver_phone, which may be null.
                val phone = data["driver_phone"]
                when {
                    appUtils.hasAppStarted() -> {
                        orderInteractor.updateOrderState(orderId, false)
                    }
                    else -> {
                        val notification = notificationUtils.buildOrderStatusNotification(
                            title,
                            description,
                            phone,
                            orderId
                        )
                        notificationUtils.postNotification(
                            1,
                            notification
                        )
                    }
                }
            }
            else -> {
                // Any other value, including raw JSON that has no status key, falls back to the
                // generic notification.
                showDefaultNotification(message)
            }
        }
    }

    private fun handleSupportMessage(message: RemoteMessage) {
        // A missing or non-numeric count becomes 0, and that value is still passed to
        // setLastReadIndex.
        val countOfNewMessages = message.data["count_unread_messages"]?.toIntOrNull() ?: 0
        clientInteractor.setLastReadIndex(countOfNewMessages)
    }

    private fun showDefaultNotification(message: RemoteMessage) {
        val title = message.getMessageTitle()
        val body = message.getMessageBody()
        val deeplink = message.data["deeplink"]
        // Posts only when the title or the body is non-blank, using id 4, the same id as fiscal
        // receipts. The deeplink may be null and is passed in the URL argument of the web-view
        // builder.
        if (!title.isNullOrBlank() || !body.isNullOrBlank()) {
            val notification = notificationUtils.buildWebViewNotification(title, body, deeplink)
            notificationUtils.postNotification(4, notification)
        }
    }

    private fun RemoteMessage.getMessageTitle(): String? {
        // Returns title unless it is null or blank, otherwise message, which may itself be null or
        // blank.
        return data["title"].takeIf { it.isNullOrBlank().not() } ?: data["message"]
    }

    private fun RemoteMessage.getMessageBody(): String? {
        // Returns the first non-blank of body and subtitle, otherwise description as it stands.
        // Example: body=" " and subtitle="Hi" give Hi.
        return data["body"].takeIf { it.isNullOrBlank().not() }
            ?: data["subtitle"].takeIf { it.isNullOrBlank().not() }
            ?: data["description"]
    }
}
