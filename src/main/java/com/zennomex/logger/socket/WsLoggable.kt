/*
 * Contract for objects that can turn themselves into a BaseLoggerEvent.
 */
package com.zennomex.logger.socket

import com.zennomex.logging.BaseLoggerEvent

interface WsLoggable {

    fun toLoggableEvent(): BaseLoggerEvent
}
