/*
 * Adds Logger extensions that map a MainScreenState to a screen string, log a WsLoggable through
 * its converted event, and put or remove fixed-key parameters. JvmName keeps the Java facade class
 * named LoggerExtensionsKt.
 */
@file:JvmName("LoggerExtensionsKt")

package com.zennomex.logger

import com.zennomex.errorreporting.Logger
import com.zennomex.logger.socket.WsLoggable
import com.zennomex.presentation.main.MainScreenState

/**
 * The when has no else, so a new MainScreenState constant fails to compile until it is mapped. For
 * example, DRIVER_WAIT maps to "screen_main_driver_wait".
 */
internal fun Logger.getMainScreenStateValue(state: MainScreenState): String =
    when (state) {
        MainScreenState.INIT -> "screen_main_init"
        MainScreenState.ORDER_ADDRESSES -> "screen_main_order_addresses"
        MainScreenState.TARIFFS -> "screen_main_tariffs"
        MainScreenState.PROCESSING_ORDER -> "screen_main_processing_order"
        MainScreenState.FINDING_DRIVER -> "screen_main_finding_driver"
        MainScreenState.DRIVER_FOUND -> "screen_main_driver_found"
        MainScreenState.DRIVER_WAIT -> "screen_main_driver_wait"
        MainScreenState.TRIP_ON_WAY -> "screen_main_trip_on_way"
    }

internal fun Logger.log(baseLoggerEvent: WsLoggable) {
    logEvent(baseLoggerEvent.toLoggableEvent())
}

/**
 * Socket clients log their traffic through these two forms; both hand the event's logger form to
 * [Logger.logEvent].
 */
fun Logger.logEvent(event: WsLoggable) {
    logEvent(event.toLoggableEvent())
}

/**
 * The extension above compiles to a static logEvent(Logger, WsLoggable), so this function needs a
 * different JVM name to avoid a signature clash.
 */
@JvmName("logEventTo")
fun logEvent(logger: Logger, event: WsLoggable) {
    logger.logEvent(event.toLoggableEvent())
}

internal fun Logger.putAppVersion(value: String?) {
    putParameter("app_version", value)
}

internal fun Logger.putAuthToken(value: String?) {
    putParameter("auth_token", value)
}

internal fun Logger.putDeviceId(value: String?) {
    putParameter("device_id", value)
}

internal fun Logger.putSessionId(value: String?) {
    putParameter("session_id", value)
}

internal fun Logger.putUserId(value: String?) {
    putParameter("user_id", value)
}

/**
 * Uses the same key as putAuthToken; changing one key without the other leaves the parameter in
 * place.
 */
internal fun Logger.removeAuthToken() {
    removeParameter("auth_token")
}

internal fun Logger.removeUserId() {
    removeParameter("user_id")
}
