/*
 * Drives the splash screen: it starts startup loading when the screen comes to the foreground,
 * shows a progress indicator if the wait runs long, and then routes to auth, a chat, a fiscal
 * receipt or the main screen. Loading chains a session reset, a parameter sync and a tariff
 * update, runs them alongside a short timer, and sets initDataFinished whether it succeeds or
 * fails. Navigation happens only while isForeground is true; otherwise it waits for the next
 * performSecondAction. A notification received earlier is stored, and navigateNext reads it to
 * choose the target.
 */
package com.zennomex.presentation.splash.presenter

import android.os.Bundle
import com.zennomex.di.checkout.MapSettings
import com.zennomex.di.session.ClientInteractor
import com.zennomex.di.startup.StartupTask
import com.zennomex.domain.order.OrderService
import com.zennomex.entity.FcmData
import com.zennomex.entity.FcmDriverChatData
import com.zennomex.entity.FcmFiscalReceiptData
import com.zennomex.entity.PushNotificationType
import com.zennomex.logger.AppLogger
import com.zennomex.errorreporting.Logger
import com.zennomex.logging.LogMessage.LogLevel
import com.zennomex.logging.LogMessage.LogSource
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.splash.fragment.SplashView
import com.zennomex.util.disposeIfActive
import com.evernote.android.state.State
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SplashPresenterImpl(
    private val commonInteractor: StartupTask,
    private val tariffsDataInteractor: MapSettings,
    private val clientInteractor: ClientInteractor,
    private val orderInteractor: OrderService,
    private val analytics: AppLogger,
    private val logger: Logger
) : BasePresenter<SplashView>(), SplashPresenter {

    private var disposable: Disposable? = null
    private var initDisposable: Disposable? = null
    private var pendingNotificationType: PushNotificationType? = null
    private var pendingNotificationData: FcmData? = null
    /**
     * True between performSecondAction and performFirstAction. The load result navigates only
     * while this is true, and since it is not saved it starts false again after recreation.
     */
    private var isForeground = false

    /**
     * Saved and restored through the Bundle. It becomes true once loading ends, on success or on
     * error.
     */
    @State
    var initDataFinished = false
    /**
     * Once true, later attaches show the progress indicator at once instead of waiting through the
     * delay again.
     */
    @State
    var needProgressBar = false
    /**
     * Guards the login and opened events so they fire only on the first attach while this saved
     * value stays true, not on every re-attach.
     */
    @State
    var firstStart = true

    override fun attach(view: SplashView, bundle: Bundle?) {
        // Both values are read before super.attach and ORed back after it, so a true value held in
        // memory survives whatever super.attach assigns; true from either source wins.
        val needKeepInitStatus = initDataFinished
        val needKeepProgressBarDisplay = needProgressBar
        super.attach(view, bundle)
        if (firstStart) {
            firstStart = false
            analytics.logLogin()
            logger.log("splash_screen_opened", LogSource.APP, logLevel = LogLevel.INFO)
        }
        initDataFinished = initDataFinished || needKeepInitStatus
        needProgressBar = needProgressBar || needKeepProgressBarDisplay
        if (needProgressBar) {
            this.view?.showProgress(true)
        } else {
            this.view?.showProgress(false)
            // Show the progress bar only if the splash stays open longer than the delay
            disposable = Completable.timer(minDelayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    needProgressBar = true
                    this.view?.showProgress(true)
                }, {
                    // An error from the timer is handled like the timer firing, so the indicator
                    // still appears.
                    Timber.e(it)
                    needProgressBar = true
                    this.view?.showProgress(true)
                })
        }
    }

    override fun detach(view: SplashView) {
        // Cancels a pending progress timer so it cannot reach the view after detach;
        // initDisposable is not disposed here.
        disposeIfActive(disposable)
        super.detach(view)
        logger.log("splash_screen_closed", LogSource.APP, logLevel = LogLevel.INFO)
    }

    override fun performFirstAction() {
        isForeground = false
        logger.log("splash_screen_background", LogSource.APP, logLevel = LogLevel.INFO)
    }

    override fun performSecondAction() {
        isForeground = true
        Timber.d("Data initialized: $initDataFinished")
        logger.log("splash_screen_foreground", LogSource.APP, logLevel = LogLevel.INFO)
        if (initDataFinished) {
            navigateNext()
        } else if (initDisposable?.isDisposed != false) {
            loadInitialData()
        }
    }

    override fun onNotificationReceived(type: PushNotificationType?, orderId: String?, data: FcmData?) {
        analytics.logEntityUpdated(type)
        pendingNotificationType = type
        pendingNotificationData = data
        // With an order id, removeOrder and then updateOrderState(orderId, true) are called.
        // Without one, only the type and data are stored.
        orderId?.let {
            orderInteractor.removeOrder(orderId)
            orderInteractor.updateOrderState(orderId, true)
            logger.log("splash_screen_order_status_changed_notification_handled", LogSource.APP, logLevel = LogLevel.INFO)
        }
    }

    private fun loadInitialData() {
        logger.log("splash_screen_init_started", LogSource.APP, logLevel = LogLevel.INFO)
        // 50 * 4 = 200 ms. Because it is merged below, the chain completes no sooner than 200 ms
        // even if the work finishes instantly.
        val initTaskTimer = Completable.timer(50 * 4, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation())
        // Each andThen starts only after the previous step completes. An error in any step skips
        // the remaining steps and goes to the error handler.
        initDisposable = commonInteractor.resetSession()
            .andThen(commonInteractor.syncParams())
            .andThen(tariffsDataInteractor.updateTariffSelection(true, true)
                .doOnSubscribe {
                    logger.log("splash_screen_update_tariff_data_started", LogSource.APP, logLevel = LogLevel.INFO)
                }
                .doOnComplete {
                    logger.log("splash_screen_update_tariff_data_finished", LogSource.APP, logLevel = LogLevel.INFO)
                })
            .subscribeOn(Schedulers.io())
            // Runs alongside the timer so the initialization lasts at least the timer's duration
            .mergeWith(initTaskTimer)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribe({
                initDataFinished = true
                // In the background, navigation is deferred; performSecondAction later sees
                // initDataFinished and calls navigateNext.
                if (isForeground) {
                    navigateNext()
                }
            }, {
                // A failure is logged and treated as finished, so the splash still moves on
                // instead of staying open.
                Timber.e(it)
                initDataFinished = true
                if (isForeground) {
                    navigateNext()
                }
            })
    }

    private fun navigateNext() {
        // Stops the progress timer so it cannot show the indicator after leaving.
        disposeIfActive(disposable)
        // Authorization is checked first, so an unauthorized user goes to auth even when a
        // notification is pending.
        if (!clientInteractor.isAuthorized()) {
            // openAuthScreen only logs; view.openAuth performs the navigation.
            openAuthScreen()
            view?.openAuth()
            return
        }
        // Example: DRIVER_CHAT_NEW_MESSAGE with FcmDriverChatData opens that chat. A null or any
        // other type falls through to openMainScreen.
        when (pendingNotificationType) {
            PushNotificationType.SUPPORT_ANSWER -> {
                openChatScreen()
                return
            }
            PushNotificationType.DRIVER_CHAT_NEW_MESSAGE -> {
                openDriverChatScreen()
                return
            }
            PushNotificationType.FISCAL_RECEIPT -> {
                openFiscalReceiptScreen()
                return
            }
            else -> {
            }
        }
        openMainScreen()
    }

    private fun openAuthScreen() {
        analytics.logButtonTap("splash")
        logger.log("splash_screen_open_auth_screen_requested", LogSource.APP, logLevel = LogLevel.INFO)
    }

    private fun openChatScreen() {
        logger.log("splash_screen_open_chat_screen_requested", LogSource.APP, logLevel = LogLevel.INFO)
        view?.openSupportChat()
    }

    private fun openDriverChatScreen() {
        logger.log("splash_screen_open_driver_chat_screen_requested", LogSource.APP, logLevel = LogLevel.INFO)
        // Expects the data sent with this type to be FcmDriverChatData. Opens the main screen otherwise.
        val data = pendingNotificationData as? FcmDriverChatData ?: return openMainScreen()
        view?.openChat(data.chatId)
    }

    private fun openFiscalReceiptScreen() {
        logger.log("splash_screen_open_fiscal_receipt_screen_requested", LogSource.APP, logLevel = LogLevel.INFO)
        // Expects the data sent with this type to be FcmFiscalReceiptData. Opens the main screen
        // otherwise.
        val data = pendingNotificationData as? FcmFiscalReceiptData ?: return openMainScreen()
        view?.openFiscalReceipt(data)
    }

    private fun openMainScreen() {
        logger.log("splash_screen_open_main_screen_requested", LogSource.APP, logLevel = LogLevel.INFO)
        analytics.logSessionStart()
        view?.openMainWithDeeplink()
    }

    companion object {
        /**
         * 2 seconds, or 2000 ms: how long attach waits before showing the progress indicator.
         */
        private val minDelayMillis = TimeUnit.SECONDS.toMillis(2L)
    }
}
