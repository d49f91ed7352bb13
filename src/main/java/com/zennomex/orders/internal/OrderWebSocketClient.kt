/*
 * Keeps one OkHttp websocket to the orders endpoint and turns its incoming frames into two event
 * streams. Subscribe calls open the connection lazily through connect, which needs the stored auth
 * token, reuses a cached OkHttpClient and sends a configure message before the subscribe request
 * goes out on the same socket. The inner listener parses each frame and routes order-state data
 * and payment-failed data to separate relays. Failures and server closes clear the socket, so the
 * next subscribe reconnects. closeConnection drops only the socket, while resetClient also drops
 * the client, so the next connect rebuilds it with the current ping setting.
 */
package com.zennomex.orders.internal

import com.zennomex.api.entities.wsorder.WsOrderBaseResponse
import com.zennomex.api.entities.wsorder.WsOrderStateData
import com.zennomex.api.entities.wsorder.WsOrderStateEvent
import com.zennomex.api.entities.wsorder.WsPaymentFailedData
import com.zennomex.converter.WsOrderResponseParser
import com.zennomex.preferences.ClientPrefs
import com.zennomex.data.network.LoggingWebSocketListener
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.errorreporting.Logger
import com.zennomex.logger.logEvent
import com.zennomex.logger.socket.WsLoggableEvent
import com.zennomex.rx.EventRelay
import com.zennomex.util.DeviceHelper
import com.zennomex.util.UrlBuilder
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString
import org.json.JSONException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Holds connection throw websocket.
 * Responsible for lifecycle of connection.
 */
internal class OrderWebSocketClient(
    private val okHttpClientBuilder: OkHttpClient.Builder,
    private val baseWsUrl: String,
    private val wsOrderResponseParser: WsOrderResponseParser,
    private val clientPrefs: ClientPrefs,
    private val errorLogger: ErrorLogger,
    private val appUtils: DeviceHelper,
    private val logger: Logger
) {

    /**
     * Written under the instance lock but read outside it, by sendMessage and by listener
     * callbacks on OkHttp threads, hence volatile.
     */
    @Volatile
    private var socket: WebSocket? = null

    /**
     * Cached across connections; null until the first connect and again after resetClient.
     */
    @Volatile
    private var client: OkHttpClient? = null

    /**
     * Besides parsed order-state frames, onFailure also pushes an event into this relay.
     */
    private val orderStateEvents = EventRelay.create<WsOrderStateEvent>()
    private val paymentFailedEvents = EventRelay.create<WsPaymentFailedData>()

    private fun buildClient(): OkHttpClient {
        // A missing preference gives 0, which for OkHttp disables pings; the interval is set on
        // the injected builder, so it stays there for later builds too.
        val wsInterval = clientPrefs.ordersWsPingInterval?.toLong() ?: 0L
        okHttpClientBuilder.pingInterval(wsInterval, TimeUnit.SECONDS)
        Timber.d("OkHttpClient was built with ping prefs: $wsInterval")
        return okHttpClientBuilder.build()
    }

    @Synchronized
    private fun connect() {
        // An open socket is reused, so repeated subscribes share one connection and only the first
        // one sends the configure message.
        if (socket != null) return
        appUtils.installSecurityProvider()
        // The resulting IllegalStateException propagates to the subscribe caller, whose try only
        // catches JSONException.
        val authToken = clientPrefs.authToken ?: run {
            val errorMessage = "User have to have auth token for subscribing on orders"
            throw IllegalStateException(errorMessage)
        }
        val url = UrlBuilder.buildUidUrl(baseWsUrl, authToken)
        Timber.d("Connect to websocket: $url")
        val request = Request.Builder().url(url).build()
        // The volatile field is read once, so the null check and the use see the same client.
        val c = client
        if (c != null) {
            socket = c.newWebSocket(request, OrderWsListener())
        } else {
            val newClient = buildClient()
            client = newClient
            socket = newClient.newWebSocket(request, OrderWsListener())
        }
        // Sent right after opening; OkHttp queues outgoing messages until the handshake completes.
        sendConfirmFeature()
    }

    private fun sendConfirmFeature() {
        try {
            val confirmFeatureBody = OrderWsMessageBuilder.createConfigureMessage().toString()
            Timber.d("Order status websocket. Send confirm feature request: $confirmFeatureBody")
            socket?.send(confirmFeatureBody)
        } catch (e: JSONException) {
            Timber.e(e)
            errorLogger.recordThrowable(e)
        }
    }

    private fun sendMessage(message: String) {
        // With no open socket nothing is sent or logged; otherwise the message is logged as a send
        // event with the socket's URL.
        socket?.let {
            it.send(message)
            val url = it.request().url().toString()
            logger.logEvent(
                WsLoggableEvent(
                    type = WsLoggableEvent.WsEventType.SEND,
                    url = url,
                    data = message
                )
            )
        }
    }

    /**
     * After a failure or server close the socket is dropped, so the next subscribe opens a new
     * connection. A late callback of an older socket leaves a newer one in place.
     */
    @Synchronized
    private fun clearSocket(closed: WebSocket?) {
        if (socket === closed) {
            socket = null
        }
    }

    /**
     * Closes connection to websocket. Don't destroys OkHttpClient.
     */
    @Synchronized
    fun closeConnection() {
        socket?.let {
            Timber.d("Order status websocket connection closing")
            // 1000 is the websocket normal-closure code.
            val code = 1000
            it.close(code, null)
            socket = null
        }
    }

    /**
     * Closes websocket and removes OkHttpClient.
     */
    @Synchronized
    fun resetClient() {
        // Clearing the client makes the next connect call buildClient again, which rereads the
        // ping interval from the preferences.
        client = null
        socket?.let {
            val code = 1000
            it.close(code, null)
            Timber.d("Order status websocket closed")
            socket = null
        }
        Timber.d("Order status websocket OkHttpClient was reset")
    }

    /**
     * Replies to a server request id with a confirm message; this does not connect, so it is a
     * no-op while no socket is open.
     */
    fun sendConfirm(request: String) {
        try {
            val confirmBody = OrderWsMessageBuilder.createConfirmMessage(request).toString()
            Timber.d("Order status websocket. Send confirm request: $confirmBody")
            sendMessage(confirmBody)
        } catch (e: JSONException) {
            Timber.e(e)
            errorLogger.recordThrowable(e)
        }
    }

    /**
     * Subscribes on order state updates.
     * If not connected then connects to websocket.
     */
    @Synchronized
    fun subscribeOrder(orderId: String) {
        Timber.d("Order status websocket: subscribe on order: $orderId")
        connect()
        try {
            val jsonStr = OrderWsMessageBuilder
                .createSubscribeMessage(orderId, "orderStatusChanged")
                .toString()
            Timber.d("Order status websocket. Send subscribe on order updates request: $jsonStr")
            sendMessage(jsonStr)
        } catch (e: JSONException) {
            Timber.e(e)
            errorLogger.recordThrowable(e)
        }
    }

    /**
     * Observes websocket order state updates.
     */
    fun observeOrderStates(): Observable<WsOrderStateEvent> {
        return orderStateEvents.observe()
    }

    /**
     * Makes subscription on payment failed events.
     * If not connected then connects to websocket.
     */
    fun subscribePaymentFailed(orderId: String): Observable<WsPaymentFailedData> {
        Timber.d("Order status websocket: subscribe on payment failed: $orderId")
        connect()
        try {
            val subscribePaymentFailedBody = OrderWsMessageBuilder
                .createSubscribeMessage(orderId, "failedPayment")
                .toString()
            Timber.d("Order status websocket. Send subscribe on payment failed request: $subscribePaymentFailedBody")
            // Sent directly on the socket rather than through sendMessage, so this request is not
            // logged as a send event.
            socket?.send(subscribePaymentFailedBody)
        } catch (e: JSONException) {
            Timber.e(e)
            errorLogger.recordThrowable(e)
        }
        // The returned stream carries payment-failed data for every subscribed order, not only for
        // orderId.
        return paymentFailedEvents.observe()
    }


    inner class OrderWsListener() : LoggingWebSocketListener(logger) {

        private fun handleMessage(message: String) {
            // Each incoming frame is logged, together with the current socket, before parsing.
            super.logMessage(socket, message)

            // A parse failure is logged and the frame dropped; the listener keeps handling later
            // frames.
            val response: WsOrderBaseResponse<*> = try {
                wsOrderResponseParser.parse(message)
            } catch (e: Exception) {
                val errorMessage = "Fail to parse ws message: $message"
                Timber.e(e, errorMessage)
                errorLogger.logMessageWithThrowable(errorMessage, e)
                return
            }
            // Routing goes by the runtime type of the payload, and any other payload type is
            // ignored. The generic cast below is unchecked and rests on this type test.
            when (response.message.data) {
                is WsOrderStateData -> {
                    orderStateEvents.accept(
                        WsOrderStateEvent(
                            response = response as WsOrderBaseResponse<WsOrderStateData>
                        )
                    )
                }
                is WsPaymentFailedData -> {
                    paymentFailedEvents.accept(response.message.data as WsPaymentFailedData)
                }
            }
        }

        override fun onMessage(webSocket: WebSocket?, bytes: ByteString?) {
            // Binary frames are decoded as UTF-8 and handled like text frames.
            bytes?.utf8()?.let {
                handleMessage(it)
            }
        }

        override fun onMessage(webSocket: WebSocket?, text: String?) {
            text?.let {
                handleMessage(it)
            }
        }

        override fun onFailure(webSocket: WebSocket?, t: Throwable?, response: Response?) {
            super.onFailure(webSocket, t, response)
            // The socket is cleared before the event is emitted, so a subscribe made in reaction
            // to it opens a new connection.
            clearSocket(webSocket)
            orderStateEvents.accept(
                WsOrderStateEvent(
                    true
                )
            )
        }

        override fun onClosing(webSocket: WebSocket?, code: Int, reason: String?) {
            super.onClosing(webSocket, code, reason)
            // Answers the server's close with a normal closure and forgets the socket, so the next
            // subscribe reconnects.
            webSocket?.close(1000, null)
            clearSocket(webSocket)
        }
    }
}
