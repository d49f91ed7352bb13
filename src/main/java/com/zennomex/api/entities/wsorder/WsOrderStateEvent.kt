package com.zennomex.api.entities.wsorder

/**
 * An order state received on the socket, or a failure of the socket (no response).
 */
data class WsOrderStateEvent(
    val isFailure: Boolean = false,
    val response: WsOrderBaseResponse<WsOrderStateData>? = null
)
