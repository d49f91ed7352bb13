/*
 * Drives the support chat screen by polling chat state through RideRepository every five seconds
 * and pushing messages, mark-panel state and button enablement to SupportChatView. Call setArgs,
 * then start. start blocks input and begins polling, and the first poll result unblocks it. While
 * a send is in progress, sendDisposable stays live, so setInputBlocked leaves the buttons alone. A
 * successful send restarts polling so the new message loads at once. lastChatState carries
 * isChatOpen from one result to the next, so logMapMoved fires only when it turns from false to
 * true. detach stops polling only for the attached view.
 */
package com.zennomex.di.service

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.util.Pair
import com.zennomex.di.session.ClientInteractor
import com.zennomex.di.storage.RideRepository
import com.zennomex.domain.entity.SupportChatMessage
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.entity.SupportScreenArgs
import com.zennomex.presentation.supportchat.view.SupportChatView
import com.zennomex.util.BitmapUtils
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.disposeIfActive
import com.zennomex.util.isNullOrDisposed
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.TimeUnit
import pro.taxi777.Taxi777.R

internal class SupportChatPresenterImpl(private val supportChatInteractor: RideRepository,
        private val clientInteractor: ClientInteractor,
        private val appUtils: DeviceHelper,
        private val resourceUtils: ResourceProvider,
        private val analytics: AppLogger) : BasePresenter<SupportChatView>(), SupportChatPresenter {

    /**
     * Holds the current send. setInputBlocked reads it so poll results cannot re-enable the
     * buttons in the middle of a send.
     */
    private var sendDisposable: Disposable? = null
    /**
     * Holds the polling subscription. It is not passed to addDisposable, so only stopChatUpdates
     * ends it. A null or disposed value means no poll is running.
     */
    private var updateDisposable: Disposable? = null
    /**
     * Last seen isChatOpen value; the chat-rating event is logged only when it goes from false
     * to true.
     */
    private var lastChatState = false
    /**
     * Read by start through args.from; calling start before setArgs throws.
     */
    private lateinit var args: SupportScreenArgs

    /**
     * Written from io worker threads through markChatRead, so the flag is volatile to make the
     * write visible across threads.
     */
    @Volatile
    private var firstStart = true

    // Resets the read index only once per presenter instance
    private fun markChatRead() {
        if (firstStart) {
            // Runs inside the io part of the poll and refresh chains, so the first successful load
            // sets the last read index to 0 and later loads leave it alone.
            clientInteractor.setLastReadIndex(0)
            firstStart = false
        }
    }

    private fun restartChatUpdates() {
        // startChatUpdates returns early while a poll is running, so stopping first forces a new
        // interval. Its first tick has zero delay, so data loads at once.
        stopChatUpdates()
        startChatUpdates()
    }

    // Input state is only changed while no message is being sent
    private fun setInputBlocked(blocked: Boolean) {
        view?.run {
            // For example, a poll result every 5 s calls setInputBlocked(false). During a send
            // this does nothing, and the buttons stay disabled until the send's own callback
            // enables them.
            if (isNullOrDisposed(sendDisposable)) {
                setButtonsEnabled(!blocked)
            }
        }
    }

    override fun openAttachment(message: SupportChatMessage) {
        // A message without a file URL opens nothing.
        message.fileUrl?.let { view?.openImageViewer(it) }
    }

    private fun setProgressVisible(visible: Boolean) {
        view?.setHistoryLoading(visible)
    }

    @SuppressLint("CheckResult")
    override fun loadComments(page: Int) {
        analytics.logStepChanged(page)
        view?.setDoneButtonLoading(true)
        // The page goes to rateChatMessage with false. On success the mark panel is hidden and
        // lastChatState is reset, so the next open can be logged again.
        supportChatInteractor.rateChatMessage(page, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(::addDisposable)
                .subscribe({
                    view?.run {
                        setDoneButtonLoading(false)
                        animateMarkPanel(false, true)
                        // The reset sits inside view?.run, so it happens only while a view is
                        // attached.
                        lastChatState = false
                    }
                }, {
                    Timber.e(it)
                    view?.setDoneButtonLoading(false)
                })
    }

    override fun sendImage(imageUri: Uri) {
        analytics.logSplashShown()
        view?.setButtonsEnabled(false)
        // Runs the Uri lookups on the io thread and emits the file name together with the decoded
        // bitmap, capped by IMAGE_MAX_SIZE.
        sendDisposable = Single.create<Pair<String?, Bitmap?>> { emitter ->
            val file = resourceUtils.getFileFromUri(imageUri)
            val bitmap = resourceUtils.loadBitmap(imageUri, IMAGE_MAX_SIZE)

            // If no file can be resolved from the Uri, a name built from the current time is used,
            // so the name is never null.
            val filename = file?.name ?: {
                Timber.d("Fail to get real image path from URI: ${imageUri}")
                "IMG_${System.currentTimeMillis()}.jpg"
            }.invoke()

            // If the subscriber has already disposed, nothing is emitted.
            if (!emitter.isDisposed) {
                emitter.onSuccess(Pair.create(filename, bitmap))
            }
        }.flatMap { imageData ->
            imageData.second?.let {
                // A null bitmap becomes an IOException. retry(3) then resubscribes to the whole
                // chain, reading the Uri again, for up to four attempts in all.
                supportChatInteractor.sendMessage(imageData.first
                        ?: "", BitmapUtils.bitmapToBase64(it))
            } ?: Single.error(IOException("Fail to read image from Uri"))
        }.retry(RETRY_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(::addDisposable)
                .subscribe({ result ->
                    view?.setButtonsEnabled(true)
                    // On a false result the buttons are only re-enabled; no message is shown and
                    // polling is not restarted.
                    if (result) {
                        restartChatUpdates()
                    }
                }, {
                    Timber.e(it)
                    view?.run {
                        setButtonsEnabled(true)
                        // getStringOrFallback receives isStorageWritable, which decides what it
                        // returns for the failure message.
                        showMessage(resourceUtils.getStringOrFallback(R.string.fail_send_image, appUtils.isStorageWritable()))
                    }
                })
    }

    override fun sendMessage(text: String) {
        // Surrounding whitespace is dropped, so "  hi " is sent as "hi", and a whitespace-only
        // input just clears the field.
        val cleanText = text.trim()
        if (cleanText.isEmpty()) {
            view?.clearCommentText()
        } else {
            analytics.logSplashShown()
            view?.setButtonsEnabled(false)
            // Sends text with no attachment. retry(3) resubscribes on error, for up to four
            // attempts before the error handler runs.
            sendDisposable = supportChatInteractor.sendMessage(cleanText, null)
                    .retry(RETRY_COUNT)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(::addDisposable)
                    .subscribe({ result ->
                        if (result) {
                            view?.run {
                                clearCommentText()
                                setButtonsEnabled(true)
                            }
                            restartChatUpdates()
                        } else {
                            // A false result shows the same failure text as an error does.
                            view?.run {
                                setButtonsEnabled(true)
                                showMessage(resourceUtils.getStringOrFallback(R.string.fail_send_comment, appUtils.isStorageWritable()))
                            }
                        }
                    }, {
                        Timber.e(it)
                        view?.run {
                            setButtonsEnabled(true)
                            showMessage(resourceUtils.getStringOrFallback(R.string.fail_send_comment, appUtils.isStorageWritable()))
                        }
                    })
        }
    }

    override fun onAttachImageClicked() {
        view?.pickImage()
    }

    override fun detach(view: SupportChatView) {
        // The identity check means a stale view detaching after a newer one attached does not stop
        // the newer view's polling.
        if (this.view === view) {
            stopChatUpdates()
        }
        super.detach(view)
    }

    @SuppressLint("CheckResult")
    override fun refreshChat() {
        // When there are unread messages, polling pauses for a full reload with a progress
        // indicator and restarts only after the reload succeeds. Otherwise the input is just
        // unblocked.
        if (supportChatInteractor.hasUnreadMessages()) {
            setProgressVisible(true)
            stopChatUpdates()
            supportChatInteractor.observeChatAvailable()
                    .retry(RETRY_COUNT)
                    .doOnSuccess { markChatRead() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(::addDisposable)
                    .subscribe({
                        setProgressVisible(false)
                        view?.run {
                            showMessages(supportChatInteractor.getMessages(), false)
                            animateMarkPanel(supportChatInteractor.isChatOpen(), supportChatInteractor.isChatOpen())
                            // Logs only on a false-to-true change: results of closed, open, open
                            // log once.
                            if (supportChatInteractor.isChatOpen() && !lastChatState) {
                                analytics.logMapMoved()
                            }
                            lastChatState = supportChatInteractor.isChatOpen()
                        }
                        startChatUpdates()
                    }, {
                        Timber.e(it)
                        setProgressVisible(false)
                        view?.showMessage(resourceUtils.getStringOrFallback(R.string.fail_load_comments, appUtils.isStorageWritable()))
                    })
        } else {
            // This unblocks the input only if no send is in progress.
            setInputBlocked(false)
        }
    }

    override fun setArgs(args: SupportScreenArgs) {
        this.args = args
    }

    override fun onClose() {
        analytics.logLocationPermission()
    }

    private fun stopChatUpdates() {
        Timber.d("Stop chat update")
        // The field is cleared so a later startChatUpdates sees no running poll.
        disposeIfActive(updateDisposable)
        updateDisposable = null
    }

    override fun start() {
        // Input stays blocked until the first poll result. The args read on the next line must
        // already be set.
        setInputBlocked(true)
        analytics.logSupportOpened(args.from)
        restartChatUpdates()
        appUtils.cancelNotification(3)
    }

    @SuppressLint("CheckResult")
    override fun clearChatHistory() {
        analytics.logCallEnded()
        view?.setDoneButtonLoading(true)
        // rateChatMessage gets null and true, then follows the same success and error handling as
        // loadComments.
        supportChatInteractor.rateChatMessage(null, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(::addDisposable)
                .subscribe({
                    view?.run {
                        setDoneButtonLoading(false)
                        animateMarkPanel(false, true)
                        lastChatState = false
                    }
                }, {
                    Timber.e(it)
                    view?.setDoneButtonLoading(false)
                })
    }

    // Polls the chat history periodically until stopped
    private fun startChatUpdates() {
        // This guard prevents two intervals from polling at once.
        if (!isNullOrDisposed(updateDisposable)) {
            Timber.d("Chat update already in process")
            return
        }

        // The interval fires at once and then every UPDATE_INTERVAL_MS, and each tick runs
        // observeChatClosed. Any error ends the stream, so polling stays stopped until
        // restartChatUpdates or refreshChat runs again.
        updateDisposable =
                Observable.interval(0, UPDATE_INTERVAL_MS, TimeUnit.MILLISECONDS)
                        .flatMapSingle { supportChatInteractor.observeChatClosed() }
                        .doOnNext { markChatRead() }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            setInputBlocked(false)
                            view?.run {
                                // The comparison turns a null result into false before it is
                                // passed to showMessages.
                                showMessages(supportChatInteractor.getMessages(), result == true)
                                animateMarkPanel(supportChatInteractor.isChatOpen(), supportChatInteractor.isChatOpen())
                                if (supportChatInteractor.isChatOpen() && !lastChatState) {
                                    analytics.logMapMoved()
                                }
                                lastChatState = supportChatInteractor.isChatOpen()
                            }
                        }, {
                            Timber.e(it)
                            setInputBlocked(false)
                            view?.showMessage(resourceUtils.getStringOrFallback(R.string.fail_load_comments, appUtils.isStorageWritable()))
                        })
    }

    companion object {
        /**
         * The number of resubscriptions after an error, so each request is tried at most four
         * times.
         */
        private const val RETRY_COUNT = 3L
        /**
         * Passed to loadBitmap as its size limit.
         */
        private const val IMAGE_MAX_SIZE = 500
        /**
         * 5 seconds, that is 5000 ms, between poll ticks.
         */
        private val UPDATE_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5)
    }
}
