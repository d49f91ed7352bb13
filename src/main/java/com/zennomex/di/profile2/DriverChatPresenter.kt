/*
 * Loads one driver chat from DriverChatRepository and sends the client's messages, doing the work
 * on io and updating DriverChatView on the main thread. initialize must come first, since chatId
 * is lateinit and every request uses it, and messagesList exists only after the first handleChat.
 * A send cancels a running load, shows the message as SENDING, then reloads the chat whether it
 * succeeds or fails. A failed message stays as pendingMessage, marked NOT_SENT, until a resend
 * succeeds.
 */
package com.zennomex.di.profile2

import android.annotation.SuppressLint
import com.zennomex.di.cache.DriverChatRepository
import com.zennomex.domain.entity.DriverChat
import com.zennomex.domain.entity.DriverChatMessage
import com.zennomex.domain.entity.DriverChatMessage.Sender
import com.zennomex.domain.entity.DriverChatMessage.Status
import com.zennomex.domain.entity.DriverChatMessageData
import com.zennomex.domain.entity.Interlocutor
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.driverchat.view.DriverChatView
import com.zennomex.presentation.entity.DriverChatArgs
import com.zennomex.util.ResourceProvider
import com.zennomex.util.disposeIfActive
import com.zennomex.util2.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import pro.taxi777.Taxi777.R
import timber.log.Timber
import java.util.Date

class DriverChatPresenter(
    private val resourceUtils: ResourceProvider,
    private val interactor: DriverChatRepository,
    private val errorLogger: ErrorLogger,
    private val analytics: AppLogger
) : BasePresenter<DriverChatView>(), DriverChatContract {

    /**
     * Holds only the latest getChat subscription, so sendMessage can cancel it.
     */
    private var disposable: Disposable? = null
    private lateinit var chatId: String
    private lateinit var messagesList: MutableList<DriverChatMessage>
    /**
     * Re-appended by handleChat after each reload unless an equal message is already loaded;
     * cleared on a successful send.
     */
    private var pendingMessage: DriverChatMessage? = null

    /**
     * Drops a blank part and returns an empty string when car and plate are both blank. Whenever
     * the plate appears, it is formatted with StringUtils.formatCardNumber.
     */
    private fun generateDriverInfoString(interlocutor: Interlocutor): String = when {
        interlocutor.car.isBlank() && interlocutor.carNumber.isBlank() -> ""

        interlocutor.car.isBlank() -> StringUtils.formatCardNumber(interlocutor.carNumber)

        interlocutor.carNumber.isBlank() -> interlocutor.car

        else -> resourceUtils.getStringFormatted(
            R.string.driver_chat_driver_info_format, interlocutor.car, StringUtils.formatCardNumber(
                interlocutor.carNumber
            )
        )
    }

    private fun getDriverName(interlocutor: Interlocutor): String =
        interlocutor.name.ifBlank { resourceUtils.getString(R.string.driver) }

    private fun handleChat(chat: DriverChat) {
        val phoneNumber = chat.interlocutor.phone
        val messages = chat.messages
        // The last SYSTEM_CLOSE message is kept before all of them are removed from the displayed
        // list; whether it exists decides between driver info and the empty state with the error
        // dialog.
        val systemMessage = messages.findLast { it.sender == Sender.SYSTEM_CLOSE }
        messagesList = messages.toMutableList()
        messagesList.removeAll { message -> message.sender == Sender.SYSTEM_CLOSE }
        pendingMessage?.let {
            if (!messagesList.contains(it)) {
                messagesList.add(it)
            }
        }
        view?.apply {
            setSendingVisible(false)
            showMessages(messagesList)
            if (systemMessage != null) {
                // Splits on '.' and shows the first three parts: "a.b.c.d" shows a, b and c, while
                // "a.b" gives two parts and is only logged.
                val driverInfoParts = systemMessage.messageText.split(".")
                if (driverInfoParts.size >= 3) {
                    showDriverInfo(
                        driverInfoParts[0],
                        driverInfoParts[1],
                        driverInfoParts[2]
                    )
                } else {
                    errorLogger.logMessage("Incorrect driver chat system_close message for chat id $chatId - less than 3 separators")
                    hideKeyboard()
                }
            } else {
                showEmptyState()
                val driverName = getDriverName(chat.interlocutor)
                val driverInfo = generateDriverInfoString(chat.interlocutor)
                showErrorDialog(driverName, driverInfo)
            }
        }
    }

    private fun loadChat() {
        // doOnSubscribe registers the load through addDisposable; on error the sending indicator
        // is hidden so the screen leaves its loading state.
        disposable = interactor.getChat(chatId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::addDisposable)
            .subscribe(
                { chat -> handleChat(chat) },
                { t: Throwable ->
                    Timber.e(t)
                    view?.setSendingVisible(false)
                    view?.hideKeyboard()
                })
    }

    private fun disposeChatRequest() {
        disposeIfActive(disposable)
    }

    override fun reloadChat() {
        view?.setSendingVisible(true)
        loadChat()
    }

    override fun onMessageClick(message: DriverChatMessage) {
        // Only NOT_SENT messages are resent. After removal the old entry is gone, so sendMessage
        // builds a fresh SENDING message while the old id still goes to the repository.
        if (message.status == DriverChatMessage.Status.NOT_SENT) {
            messagesList.remove(message)
            view?.showMessages(messagesList)
            sendMessage(message.messageText, message.id)
        }
    }

    override fun initialize(driverChatArgs: DriverChatArgs) {
        chatId = driverChatArgs.chatId
    }

    @SuppressLint("CheckResult")
    override fun sendMessage(message: String, messageId: String?) {
        // retry(3L) resubscribes only the repository call, up to three more times; doOnSubscribe
        // sits below it, so the optimistic update runs once per send.
        interactor.sendMessage(chatId, message, messageId)
            .retry(3L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Stops a pending load whose result would call handleChat and replace the list
                // being updated here.
                disposeChatRequest()
                addDisposable(it)
                val chatMessage = messagesList.find { it.id == messageId }
                    ?: DriverChatMessage(
                        sender = Sender.CLIENT,
                        messageData = DriverChatMessageData(message),
                        dateTime = Date(),
                        status = Status.SENDING
                    )
                chatMessage.status = Status.SENDING
                // Earlier NOT_SENT entries are dropped and the sent message goes last, which the
                // error handler relies on through lastOrNull.
                messagesList.removeAll { it.status == Status.NOT_SENT }
                messagesList.add(chatMessage)
                view?.apply {
                    setInputEnabled(false)
                    showMessages(messagesList)
                }
            }
            .subscribe({ result: DriverChat ->
                analytics.logChatHistory(messagesList)
                pendingMessage = null
                handleChat(result)
                view?.setInputEnabled(true)
                loadChat()
            }, { e: Throwable ->
                Timber.e(e)
                // Marking the last entry NOT_SENT makes it resendable through onMessageClick and
                // keeps it across reloads.
                pendingMessage = messagesList.lastOrNull()
                pendingMessage?.apply { status = Status.NOT_SENT }
                view?.showMessages(messagesList)
                view?.setInputEnabled(true)
                loadChat()
            })
    }

    override fun start() {
        view?.setSendingVisible(true)
        loadChat()
    }
}
