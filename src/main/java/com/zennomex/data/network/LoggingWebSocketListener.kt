/*
 * Serves as a base OkHttp WebSocket listener that mirrors lifecycle events to Timber and to the
 * app logger as WsLoggableEvent records typed OPEN, CLOSE, FAIL or RECEIVE. It is open so
 * subclasses can extend it. onMessage is not overridden here, so received messages are logged only
 * when a subclass calls logMessage.
 */
package com.zennomex.data.network

import com.zennomex.errorreporting.Logger
import com.zennomex.logger.logEvent
import com.zennomex.logger.socket.WsLoggableEvent
import timber.log.Timber
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

open class LoggingWebSocketListener(private val logger: Logger) : WebSocketListener() {

    protected fun logMessage(socket: WebSocket?, message: String) {
        Timber.v("Message received: $message")
        // Kotlin's nullable toString returns the text "null" when the socket or its request is
        // missing, so every event gets a non-null url string.
        val eventUrl = socket?.request()?.url().toString()
        logger.logEvent(
            WsLoggableEvent(
                type = WsLoggableEvent.WsEventType.RECEIVE,
                url = eventUrl,
                data = message
            )
        )
    }

    /**
     * Only the numeric code is recorded, converted to a string; the reason text is neither logged
     * nor stored.
     */
    override fun onClosing(socket: WebSocket?, code: Int, reason: String?) {
        val eventUrl = socket?.request()?.url().toString()
        Timber.d("WebSocket connection closing ($code): $eventUrl")
        logger.logEvent(
            WsLoggableEvent(
                type = WsLoggableEvent.WsEventType.CLOSE,
                url = eventUrl,
                closingCode = code.toString()
            )
        )
    }

    /**
     * Both throwable and response may be null, and the safe calls leave the matching event fields
     * null instead of throwing.
     */
    override fun onFailure(socket: WebSocket?, throwable: Throwable?, response: Response?) {
        Timber.e(throwable, "WebSocket failure. Response: $response")
        val eventUrl = socket?.request()?.url().toString()
        logger.logEvent(
            WsLoggableEvent(
                type = WsLoggableEvent.WsEventType.FAIL,
                url = eventUrl,
                response = response?.toString(),
                localizedDescription = throwable?.localizedMessage
            )
        )
    }

    /**
     * Unlike onFailure, this converts response without a safe call, so a null response is stored
     * as the text "null".
     */
    override fun onOpen(socket: WebSocket?, response: Response?) {
        val eventUrl = socket?.request()?.url().toString()
        Timber.d("WebSocket connection opened: $eventUrl")
        logger.logEvent(
            WsLoggableEvent(
                type = WsLoggableEvent.WsEventType.OPEN,
                url = eventUrl,
                response = response.toString()
            )
        )
    }
}
