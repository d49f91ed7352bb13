/*
 * Routes app launches, push taps and deeplinks through one splash screen. The companion builders
 * put a push type under "key_fcm_message_type" plus that type's payload extras, which
 * SplashFragment reads back by the same literal keys. When the app is already running, onCreate
 * either finishes at once for a launcher relaunch or hands a "driver_chat" intent to
 * DriverChatActivity. Otherwise it hosts SplashFragment, which decides where to go next.
 */
package com.zennomex.presentation.splash

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zennomex.entity.PushNotificationType
import com.zennomex.message.WebViewDialogMessage
import com.zennomex.presentation.driverchat.view.DriverChatActivity
import com.zennomex.presentation.entity.DriverChatArgs
import com.zennomex.presentation.splash.fragment.SplashFragment
import com.zennomex.ui.BaseActivity
import pro.taxi777.Taxi777.R

class SplashActivity : BaseActivity() {

    /**
     * Every builder targets SplashActivity. The push type is stored as a serializable
     * PushNotificationType and cast back on read.
     */
    companion object intentFactory {

        fun createLaunchIntent(
            context: Context
        ): Intent = Intent(context, SplashActivity::class.java)

        fun createOrderChangedIntent(
            context: Context,
            orderId: String?
        ): Intent = Intent(context, SplashActivity::class.java).apply {
            // SplashFragment parses no payload for ORDER_CHANGED, so only the type and orderId
            // reach the presenter.
            putExtra("key_fcm_message_type", PushNotificationType.ORDER_CHANGED)
            putExtra("key_fcm_order_id", orderId)
        }

        fun createDriverChatIntent(
            context: Context,
            chatId: String,
            orderId: String?
        ): Intent = Intent(context, SplashActivity::class.java).apply {
            // The chat id is stored twice. The plain string is what SplashFragment parses, and
            // DriverChatArgs goes with the intent when onCreate redirects it unchanged to
            // DriverChatActivity.
            putExtra("key_fcm_message_type", PushNotificationType.DRIVER_CHAT_NEW_MESSAGE)
            putExtra("key_fcm_driver_chat_id", chatId)
            putExtra("key_fcm_order_id", orderId)
            putExtra("extra_driver_chat_args", DriverChatArgs(chatId))
            // This action is the marker onCreate checks when the splash is not the task root.
            action = "driver_chat"
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        fun createFiscalReceiptIntent(
            context: Context,
            htmlUrl: String?,
            pdfUrl: String?,
            name: String?,
        ) = Intent(context, SplashActivity::class.java).apply {
            // Both URLs must be non-null for SplashFragment to build receipt data. A missing URL
            // gives null data, while a missing name is allowed.
            putExtra("key_fcm_message_type", PushNotificationType.FISCAL_RECEIPT)
            putExtra("key_extra_url_html", htmlUrl)
            putExtra("key_extra_url_pdf", pdfUrl)
            putExtra("key_extra_url_name", name)
        }

        /**
         * These are the same extras as createOrderChangedIntent, so the two intents are handled
         * identically.
         */
        fun createOrderStatusIntent(
            context: Context,
            orderId: String?
        ): Intent = Intent(context, SplashActivity::class.java).apply {
            putExtra("key_fcm_message_type", PushNotificationType.ORDER_CHANGED)
            putExtra("key_fcm_order_id", orderId)
        }

        fun createSupportAnswerIntent(
            context: Context,
        ): Intent = Intent(context, SplashActivity::class.java).apply {
            // No payload is set, so parseFcmData yields null data for this type.
            putExtra("key_fcm_message_type", PushNotificationType.SUPPORT_ANSWER)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        fun createWebViewIntent(context: Context, url: String): Intent =
            Intent(context, SplashActivity::class.java).apply {
                // No push type is set, so the fragment reports a null type and null data to the
                // presenter.
                putExtra(
                    "key_extra_web_view_message",
                    WebViewDialogMessage(url)
                )
            }

        fun createDeeplinkIntent(context: Context, deeplink: Uri): Intent =
            Intent(Intent.ACTION_VIEW, deeplink, context, SplashActivity::class.java).apply {
                // openMainWithDeeplink copies this flag on only when the deeplink parser accepts
                // the URI.
                putExtra("extra_from_push", true)
            }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the splash is not the task root, an activity already sits below it in this task.
        if (!isTaskRoot) {
            val intent = intent
            val intentAction = intent.action
            val hasCategoryLauncher = intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            // Приложение уже запущено: повторный запуск из лаунчера возвращает в существующую задачу
            if (hasCategoryLauncher && intentAction != null && intentAction == Intent.ACTION_MAIN) {
                finish()
                return
            }
            // Пуш чата с водителем открывает чат поверх текущей задачи
            if (intentAction == "driver_chat") {
                // The same intent object is reused with only its component swapped, so every
                // extra, including DriverChatArgs, reaches the chat screen. finish() keeps the
                // splash out of the back stack.
                intent.component = ComponentName(this, DriverChatActivity::class.java)
                startActivity(intent)
                finish()
                return
            }
        }
        setContentView(R.layout.activity_common)
        // On recreation the fragment manager restores SplashFragment itself, and replacing it
        // again would discard the restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, SplashFragment.newInstance(), SplashFragment::class.java.name)
                .commit()
        }
        // Drops the theme's window background so it is not drawn beneath the layout.
        window.setBackgroundDrawable(null)
    }
}
