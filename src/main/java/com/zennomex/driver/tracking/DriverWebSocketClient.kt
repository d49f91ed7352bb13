/*
 * Keeps one lazily opened, token-authenticated OkHttp websocket for driver tracking, sends
 * protobuf messages over it and republishes incoming messages on a relay. Each send method builds
 * a Message in a callable, and then initWebSocket reuses or opens the socket under the instance
 * lock before the bytes are written. With no auth token, the send completes without writing
 * anything. Incoming binary frames and hex text frames are parsed and pushed to observers as
 * normal events, while a failure clears the stored socket and pushes an error-flagged event. The
 * socket and client fields are shared across threads, and resetOkHttpClient drops both so the next
 * send rebuilds the client with the current ping preference.
 */
package com.zennomex.driver.tracking

import com.zennomex.api.entities.WsDriversEvent
import com.zennomex.preferences.ClientPrefs
import com.zennomex.data.network.LoggingWebSocketListener
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.util2.StringUtils
import com.zennomex.errorreporting.Logger
import com.zennomex.logger.logEvent
import com.zennomex.logger.socket.WsLoggableEvent
import com.zennomex.logger.socket.WsLoggableProtoMessage
import com.zennomex.rx.EventRelay
import com.zennomex.util.DeviceHelper
import com.zennomex.util.UrlBuilder
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Maybe
import io.reactivex.Observable
import timber.log.Timber
import main.MessageOuterClass.Message
import main.MessageOuterClass.MessageOrderDriverLocationParams
import main.MessageOuterClass.MessageResponse
import main.MessageType
import main.ResponseCode
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import okio.ByteString

class DriverWebSocketClient(
    private val okHttpClientBuilder: OkHttpClient.Builder,
    private val baseWsUrl: String,
    private val clientPrefs: ClientPrefs,
    private val errorLogger: ErrorLogger,
    private val appUtils: DeviceHelper,
    private val logger: Logger
) {

    /**
     * Built on the first connection and kept until resetOkHttpClient nulls it.
     */
    @Volatile
    private var okHttpClient: OkHttpClient? = null

    /**
     * The single live socket. It is cleared on close, on failure or on the server's closing frame,
     * so the next send opens a new one.
     */
    @Volatile
    private var webSocket: WebSocket? = null

    /**
     * Feeds observeEvents and receives parsed messages and failure markers from the listener.
     */
    private val eventSubject: EventRelay<WsDriversEvent> = EventRelay.create()

    private fun buildOkHttpClient(): OkHttpClient {
        // A missing preference becomes 0 seconds, which OkHttp treats as no pings, while a stored
        // 30 pings every 30 s. The builder is shared and mutated, so the interval stays set on it.
        val seconds = clientPrefs.trackerWsPingInterval?.toLong() ?: 0L
        okHttpClientBuilder.pingInterval(seconds, TimeUnit.SECONDS)
        Timber.d("OkHttpClient was built with ping prefs: $seconds")
        return okHttpClientBuilder.build()
    }

    /**
     * Deferred until subscription. It emits the socket, or completes empty when there is no token
     * so that flatMapCompletable finishes without sending. The isDisposed checks skip signalling a
     * subscriber that has already gone.
     */
    private fun initWebSocket(): Maybe<WebSocket> {
        return Maybe.create { emitter ->
            appUtils.installSecurityProvider()

            val authToken = clientPrefs.getAuthToken()
            if (authToken == null) {
                errorLogger.logMessage("Attempt to open drivers websocket without auth token")
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
                return@create
            }

            val webSocket = getOrCreateWebSocket(authToken)
            if (!emitter.isDisposed) {
                emitter.onSuccess(webSocket)
            }
        }
    }

    /**
     * Synchronized so that two concurrent sends cannot each open a socket. The first caller
     * creates it, and later callers get the stored one even if they read a different token.
     */
    @Synchronized
    private fun getOrCreateWebSocket(authToken: String): WebSocket {
        val currentWebSocket = webSocket
        if (currentWebSocket != null) {
            return currentWebSocket
        }

        val url = UrlBuilder.buildAuthUrl(baseWsUrl, authToken)
        Timber.d("Connect to websocket: $url")

        val request = Request.Builder().url(url).build()

        // The client is built only here, on the first connection after construction or after a
        // reset.
        val newWebSocket = if (okHttpClient != null) {
            okHttpClient!!.newWebSocket(request, DriverWebSocketListener())
        } else {
            okHttpClient = buildOkHttpClient()
            okHttpClient!!.newWebSocket(request, DriverWebSocketListener())
        }

        webSocket = newWebSocket
        return newWebSocket
    }

    private fun sendMessageAsCompletable(message: Message): Completable {
        return initWebSocket().flatMapCompletable { ws ->
            val bytes = message.toByteArray()
            // The serialized protobuf goes out as one binary frame. Afterwards a SEND entry with
            // the socket URL and the message description is logged.
            ws.send(ByteString.of(bytes, 0, bytes.size))
            Timber.v("Message sent: $message")
            logEvent(
                logger,
                WsLoggableEvent(
                    WsLoggableEvent.WsEventType.SEND,
                    ws.request().url().toString(),
                    WsLoggableProtoMessage(message).describe()
                )
            )
            Completable.complete()
        }
    }

    @Synchronized
    private fun clearWebSocket(closed: WebSocket?) {
        // The identity check keeps a late callback from an old socket from clearing a newer socket
        // that has already replaced it.
        if (webSocket === closed) {
            webSocket = null
        }
    }

    @Synchronized
    fun closeWebSocket() {
        webSocket?.let {
            Timber.d("Drivers websocket connection closing")
            // 1000: normal closure
            it.close(1000, null)
            // Nulled at once, so the next send opens a fresh socket without waiting for the
            // closing handshake. The listener's later clearWebSocket then finds no match.
            webSocket = null
        }
    }

    @Synchronized
    fun resetOkHttpClient() {
        // The client is nulled before the socket is closed, so the next send rebuilds the client
        // and rereads the ping interval. closeWebSocket locks the same monitor, so the nested call
        // re-enters it.
        okHttpClient = null

        closeWebSocket()

        Timber.d("Drivers websocket OkHttpClient was reset")
    }

    /**
     * Each responder answers a driver-location message with a RESPONSE envelope that carries the
     * given number: failure sends FAIL, success sends SUCCESS, and unknown sends SUCCESS under the
     * location-unknown type.
     */
    fun sendLocationFailure(number: Int): Completable = Single.fromCallable(FailedLocationResponseCallable(number))
        .flatMapCompletable { sendMessageAsCompletable(it) }

    fun sendLocationSuccess(number: Int): Completable = Single.fromCallable(SuccessLocationResponseCallable(number))
        .flatMapCompletable { sendMessageAsCompletable(it) }

    fun sendLocationUnknown(number: Int): Completable = Single.fromCallable(UnknownLocationResponseCallable(number))
        .flatMapCompletable { sendMessageAsCompletable(it) }

    fun observeEvents(): Observable<WsDriversEvent> = eventSubject.observe()

    /**
     * Logs the order id on subscription, then sends the location-params request. The Completable
     * carries no reply, so any answer arrives through observeEvents.
     */
    fun subscribeToDriverLocation(orderId: String) = Single
        .fromCallable(OrderLocationParamsCallable(orderId))
        .doOnSubscribe(TrackingLogConsumer(orderId))
        .flatMapCompletable { sendMessageAsCompletable(it) }

    /**
     * Inner so that it can push into eventSubject and clear the outer socket field.
     */
    inner class DriverWebSocketListener : LoggingWebSocketListener(logger) {

        override fun onMessage(webSocket: WebSocket?, bytes: ByteString?) {
            bytes?.let { b -> handleBinaryMessage(b.toByteArray()) }
        }

        // Text frames carry the protobuf message as a hex string
        override fun onMessage(webSocket: WebSocket?, text: String?) {
            text?.let { t -> handleBinaryMessage(StringUtils.hexToBytes(t)) }
        }

        private fun handleBinaryMessage(bytes: ByteArray) {
            // parseFrom throws on malformed bytes, and nothing here catches it, so the exception
            // leaves the callback.
            val message = Message.parseFrom(bytes)
            logMessage(
                webSocket,
                WsLoggableProtoMessage(message).describe()
            )

            // false marks a normal message event, whereas onFailure sends true with no message.
            eventSubject.accept(
                WsDriversEvent(
                    false,
                    message
                )
            )
        }

        override fun onClosing(webSocket: WebSocket?, code: Int, reason: String?) {
            super.onClosing(webSocket, code, reason)
            // Answers the server's close with a normal closure (1000), then clears the field only
            // if it still holds this socket.
            webSocket?.close(1000, null)

            clearWebSocket(webSocket)
        }

        override fun onFailure(webSocket: WebSocket?, t: Throwable?, response: Response?) {
            super.onFailure(webSocket, t, response)

            // Cleared before the event is emitted, so a send triggered by the failure event does
            // not reuse the failed socket.
            clearWebSocket(webSocket)

            eventSubject.accept(WsDriversEvent(true))
        }
    }

    /**
     * Used only to log on subscription, and the Disposable is ignored.
     */
    private class TrackingLogConsumer(private val orderId: String) : Consumer<Disposable> {
        override fun accept(t: Disposable?) {
            Timber.d("Subscribe on tracking driver. Order id: $orderId")
        }
    }

    private class OrderLocationParamsCallable(private val orderId: String) : Callable<Message> {
        /**
         * The order-id params are serialized into the envelope body, and unlike the responses no
         * number is set.
         */
        override fun call(): Message = Message.newBuilder()
            .setBody(MessageOrderDriverLocationParams.newBuilder().setOrderId(orderId).build().toByteString())
            .setType(MessageType.ORDER_DRIVER_LOCAION_PARAMS)
            .build()
    }

    private class FailedLocationResponseCallable(private val number: Int) : Callable<Message> {
        override fun call(): Message {
            val response = MessageResponse.newBuilder()
                .setCode(ResponseCode.FAIL)
                .setType(MessageType.ORDER_DRIVER_LOCATION)
                .build()
            return Message.newBuilder()
                .setBody(response.toByteString())
                .setNumber(number)
                .setType(MessageType.RESPONSE)
                .build()
        }
    }

    private class SuccessLocationResponseCallable(private val number: Int) : Callable<Message> {
        override fun call(): Message {
            val response = MessageResponse.newBuilder()
                .setCode(ResponseCode.SUCCESS)
                .setType(MessageType.ORDER_DRIVER_LOCATION)
                .build()
            return Message.newBuilder()
                .setBody(response.toByteString())
                .setNumber(number)
                .setType(MessageType.RESPONSE)
                .build()
        }
    }

    private class UnknownLocationResponseCallable(private val number: Int) : Callable<Message> {
        override fun call(): Message {
            // Unlike the other two responders, this one pairs the SUCCESS code with the
            // location-unknown type.
            val response = MessageResponse.newBuilder()
                .setCode(ResponseCode.SUCCESS)
                .setType(MessageType.ORDER_DRIVER_LOCATION_UNKNOWN)
                .build()
            return Message.newBuilder()
                .setBody(response.toByteString())
                .setNumber(number)
                .setType(MessageType.RESPONSE)
                .build()
        }
    }

}
