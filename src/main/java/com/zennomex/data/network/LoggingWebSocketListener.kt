package com.zennomex.data.network

import com.zennomex.errorreporting.Logger
import com.zennomex.logger.logEvent
import com.zennomex.logger.socket.WsLoggableEvent
import k.a.a_2
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * This class does not override onMessage. logMessage is protected so subclasses can log received
 * messages.
 */
open class LoggingWebSocketListener(private val logger: Logger) : WebSocketListener() {

    protected fun logMessage(socket: WebSocket?, message: String) {
        // The full message text goes both to this log and into the event body.
        a_2.g("Message received: $message")
        // With a null socket, Kotlin's nullable toString gives the literal "null", so url is never
        // null.
        val eventUrl = socket?.request()?.url().toString()
        logger.logEvent(
            WsLoggableEvent(
                eventName = WsLoggableEvent.WsEventType.RECEIVE,
                url = eventUrl,
                body = message
            )
        )
    }

    /**
     * The close code is stored as a string. The reason is not recorded.
     */
    override fun onClosing(socket: WebSocket?, code: Int, reason: String?) {
        val eventUrl = socket?.request()?.url().toString()
        a_2.a("WebSocket connection closing ($code): $eventUrl")
        logger.logEvent(
            WsLoggableEvent(
                eventName = WsLoggableEvent.WsEventType.CLOSE,
                url = eventUrl,
                code = code.toString()
            )
        )
    }

    /**
     * Only the throwable's localized message goes into the event. Both it and the response may be
     * null, for example when no HTTP response arrived.
     */
    override fun onFailure(socket: WebSocket?, throwable: Throwable?, response: Response?) {
        a_2.d(throwable, "WebSocket failure. Response: $response")
        val eventUrl = socket?.request()?.url().toString()
        logger.logEvent(
            WsLoggableEvent(
                eventName = WsLoggableEvent.WsEventType.FAIL,
                url = eventUrl,
                response = response?.toString(),
                exception = throwable?.localizedMessage
            )
        )
    }

    /**
     * If response is null, the event stores the text "null".
     */
    override fun onOpen(socket: WebSocket?, response: Response?) {
        val eventUrl = socket?.request()?.url().toString()
        a_2.a("WebSocket connection opened: $eventUrl")
        logger.logEvent(
            WsLoggableEvent(
                eventName = WsLoggableEvent.WsEventType.OPEN,
                url = eventUrl,
                response = response.toString()
            )
        )
    }
}
