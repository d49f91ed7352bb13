/*
 * Describes one socket event by its kind, url and optional payload texts, and converts it into a
 * BaseLoggerEvent whose message names the kind and url.
 */
package com.zennomex.logger.socket

import com.zennomex.logging.BaseLoggerEvent
import com.zennomex.logging.LogMessage

data class WsLoggableEvent(
    val type: WsEventType,
    val url: String,
    val data: String? = null,
    val response: String? = null,
    val closingCode: String? = null,
    val localizedDescription: String? = null
) : WsLoggable {

    override fun toLoggableEvent(): BaseLoggerEvent {
        // Null and blank values are filtered out before the cast, so the params map never holds
        // nulls, and an OPEN event with only a url gets an empty map.
        return BaseLoggerEvent(
            message = "[WS] ${type.logName} $url",
            type = LogMessage.LogSource.APP,
            params = mapOf(
                "data" to data,
                "response" to response,
                "localizedDescription" to localizedDescription,
                "closingCode" to closingCode
            ).filterValues { !it.isNullOrBlank() } as Map<String, Any>,
            logLevel = if (type == WsEventType.RECEIVE || type == WsEventType.SEND) {
                // Only SEND and RECEIVE traffic is logged at DEBUG; OPEN, FAIL and CLOSE use INFO.
                LogMessage.LogLevel.DEBUG
            } else {
                LogMessage.LogLevel.INFO
            }
        )
    }

    /**
     * logName is the word that goes into the message, as in "[WS] Send " followed by the url.
     */
    enum class WsEventType(val logName: String) {
        SEND("Send"),
        RECEIVE("Receive"),
        OPEN("Open"),
        FAIL("Fail"),
        CLOSE("Close")
    }

}
