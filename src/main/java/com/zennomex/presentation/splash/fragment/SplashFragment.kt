/*
 * Reads the launch intent's push type, order id and payload, reports them to SplashPresenter, then
 * serves as the presenter's view and opens whichever screen it picks. Injection happens in
 * onCreate and the component is released in onDestroy. The presenter is told about the
 * notification before it is attached in onViewCreated and is detached in onDestroyView. Each
 * navigation method starts a new activity and finishes the host activity. The launch URI is
 * forwarded only when DeeplinkParser accepts it.
 */
package com.zennomex.presentation.splash.fragment

import androidx.transition.ChangeBounds
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptName
import com.zennomex.di.ComponentProvider
import com.zennomex.entity.FcmData
import com.zennomex.entity.FcmDriverChatData
import com.zennomex.entity.FcmFiscalReceiptData
import com.zennomex.entity.PushNotificationType
import com.zennomex.mvp.BaseFragment
import com.zennomex.presentation.auth.AuthActivity
import com.zennomex.presentation.entity.FiscalReceiptArgs
import com.zennomex.presentation.fiscalreceipt.FiscalReceiptActivity
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.splash.presenter.SplashPresenter
import com.zennomex.presentation.supportchat.view.SupportChatActivity
import com.zennomex.util.DeeplinkParser
import com.zennomex.util.ResourceProvider
import com.zennomex.util.changeVisibilityIfNeed
import com.zennomex.util.setStatusBarColor
import com.zennomex.util.tintProgressBar
import com.zennomex.util2.FiscalReceiptCaptions.getFiscalReceiptCaption
import javax.inject.Inject
import timber.log.Timber
import pro.taxi777.Taxi777.R

class SplashFragment : BaseFragment(), SplashView {

    companion object {
        fun newInstance(): SplashFragment =
            SplashFragment()
    }

    /**
     * Filled by injectSplash in onCreate, so it is unusable before that call.
     */
    @Inject
    lateinit var presenter: SplashPresenter

    @Inject
    lateinit var deeplinkUtils: DeeplinkParser

    @Inject
    lateinit var resourceUtils: ResourceProvider

    /**
     * Assigned in onCreateView, and showProgress depends on it.
     */
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must precede onCreateView, which already uses resourceUtils.
        ComponentProvider.getSplashComponent()
            .injectSplash(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setStatusBarColor(resourceUtils.getColor(R.color.white))

        return inflater.inflate(R.layout.fragment_splash, container, false).apply {
            progressBar = findViewById(R.id.progress_bar)
            progressBar.tintProgressBar(R.color.main_primary_color)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The component is released only on fragment destruction, not view destruction, so the
        // injected objects survive a view rebuild.
        ComponentProvider.clearSplashComponent()
    }

    override fun onDestroyView() {
        // Detaching before super stops the presenter calling into a view that is being torn down.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The presenter hooks follow visibility: performSecondAction runs on each start and
        // performFirstAction on each stop.
        presenter.performSecondAction()
    }

    override fun onStop() {
        super.onStop()
        presenter.performFirstAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there is no host activity, no notification is reported, but the presenter is still
        // attached below.
        activity?.let {
            val messageType: PushNotificationType? =
                it.intent.getSerializableExtra("key_fcm_message_type") as PushNotificationType?
            val orderId = it.intent.getStringExtra("key_fcm_order_id")
            val intent = it.intent

            val notificationDataToActOnSplash: FcmData? =
                intent.parseFcmData(messageType, orderId)

            // The notification is reported before attach, so the presenter already holds it when
            // the view connects.
            presenter.onNotificationReceived(messageType, orderId, notificationDataToActOnSplash)
        }

        presenter.attach(this, savedInstanceState)
    }

    private fun Intent.parseFcmData(
        pushType: PushNotificationType?,
        orderId: String?
    ): FcmData? {
        // A null type means a plain launch, so there is no payload.
        pushType ?: return null

        return when(pushType) {
            PushNotificationType.FISCAL_RECEIPT -> {
                val htmlUrl = getStringExtra("key_extra_url_html")
                val pdfUrl = getStringExtra("key_extra_url_pdf")
                val name = getStringExtra("key_extra_url_name")
                // Example: FISCAL_RECEIPT with an html URL and a null pdf URL yields null, so the
                // presenter gets the type without data.
                if (htmlUrl != null && pdfUrl != null) FcmFiscalReceiptData(htmlUrl, pdfUrl, name) else null
            }
            PushNotificationType.DRIVER_CHAT_NEW_MESSAGE -> {
                val id = getStringExtra("key_fcm_driver_chat_id")
                // The chat id is required, but orderId may be null.
                if (id != null) FcmDriverChatData(id, orderId) else null
            }
            else -> null
        }
    }

    override fun savePresenterState(savedInstanceState: Bundle) {
        presenter.saveState(savedInstanceState)
    }

    override fun openSupportChat() {
        activity?.let {
            val intent = SupportChatActivity
                .createIntent(it, "push")
                .apply {
                    // NEW_TASK with CLEAR_TASK discards the current task, so the support chat
                    // becomes the new root.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }

            Timber.d("action: %s ; data: %s", intent.action, intent.data)

            if (deeplinkUtils.isCityMobileScheme(it.intent.data)) {
                // The URI travels as a string extra, only when the parser accepts the launch data.
                intent.putExtra("extra_deeplink_uri", it.intent.data.toString())
            }

            startActivity(intent)
            it.finish()
        }
    }

    override fun showProgress(visible: Boolean) {
        // ChangeBounds plus Fade animate the bar's visibility change and any layout shift it
        // causes. Without a root view, the visibility still changes, just without animation.
        val transition = TransitionSet()
        transition.addTransition(ChangeBounds())
        transition.addTransition(Fade())

        val rootView = view as ViewGroup?
        if (rootView != null) {
            TransitionManager.beginDelayedTransition(rootView, transition)
        }

        progressBar.changeVisibilityIfNeed(visible)
    }

    override fun openChat(chatId: String) {
        activity?.let {
            val intent = Intent(it, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // The chat id goes to MainActivity, not to a chat screen.
                putExtra("extra_chat_id", chatId)
            }

            startActivity(intent)
            it.finish()
            // Applied right after finish so the switch fades instead of using the default
            // animation.
            it.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun openFiscalReceipt(fcmMessageData: FcmFiscalReceiptData) {
        activity?.let {
            val intent = Intent(it, FiscalReceiptActivity::class.java)
            // A null or empty name, or one matching no FiscalReceiptName constant, gives null. A
            // name equal to a constant's name gives that constant. The caption is then built from
            // this possibly null value.
            val name = fcmMessageData.name.takeIf { name -> !name.isNullOrEmpty() }?.let { name ->
                FiscalReceiptName.values().firstOrNull { value -> value.name == name }
            }

            with (fcmMessageData) {
                val receiptArgs = FiscalReceiptArgs(
                    htmlUrl, pdfUrl,
                    receiptName = getFiscalReceiptCaption(name, resourceUtils = resourceUtils),
                    modalWindow = true
                )
                // The receipt opens alone as a modal window, not from a list.
                intent.putExtra("key_open_list", false)
                intent.putExtra("key_args", receiptArgs)
            }

            startActivity(intent)
            it.finish()
        }
    }

    override fun openAuth() {
        activity?.let {
            // This intent is not started here. It travels inside authIntent as
            // "extra_target_intent".
            val targetIntent = Intent(it, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                Timber.d(
                    "action: %s ; data: %s",
                    activity?.intent?.action,
                    activity?.intent?.data
                )

                if (deeplinkUtils.isCityMobileScheme(it.intent.data)) {
                    putExtra("extra_deeplink_uri", it.intent.data.toString())
                }
            }

            val authIntent = Intent(it, AuthActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("extra_target_intent", targetIntent)
                // Auth is the task root here, so no back arrow is requested.
                putExtra("extra_need_back_arrow", false)
            }

            startActivity(authIntent)
            it.finish()
            // This screen uses the app's own fade animations, while the other routes use the
            // platform ones.
            it.overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
            )
        }
    }

    override fun openMainWithDeeplink() {
        activity?.let {
            val intent = Intent(it, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                Timber.d(
                    "action: %s ; data: %s ; fromPush: %s",
                    activity?.intent?.action,
                    activity?.intent?.data,
                    activity?.intent?.getBooleanExtra("extra_from_push", false)
                )
                if (deeplinkUtils.isCityMobileScheme(it.intent.data)) {
                    putExtra("extra_deeplink_uri", it.intent.data.toString())
                    // The from-push flag is copied only together with an accepted URI and defaults
                    // to false.
                    putExtra("extra_from_push", it.intent.getBooleanExtra("extra_from_push", false))
                }
            }
            startActivity(intent)
            it.finish()
            it.overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }
    }
}
