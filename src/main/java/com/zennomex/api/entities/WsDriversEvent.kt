package com.zennomex.api.entities

import main.MessageOuterClass

/**
 * An event of the drivers socket: a received message, or a failure of the socket (no message).
 */
data class WsDriversEvent(
    val isFailure: Boolean,
    val message: MessageOuterClass.Message? = null
)
