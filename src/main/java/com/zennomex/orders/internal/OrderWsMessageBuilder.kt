/*
 * Builds the JSON messages sent on the orders websocket. Every message shares top-level
 * message_type, request and action fields. Configure and subscribe are requests with an empty
 * request field, while confirm is a response that echoes the server's request id and carries an
 * empty message object.
 */
package com.zennomex.orders.internal

import org.json.JSONObject

internal object OrderWsMessageBuilder {

    @JvmStatic
    private fun createBaseMessage(
        messageType: String,
        request: String,
        action: String
    ): JSONObject {
        return JSONObject()
            .put("message_type", messageType)
            .put("request", request)
            .put("action", action)
    }

    @JvmStatic
    fun createConfigureMessage(): JSONObject {
        return createBaseMessage("request", "", "configure").apply {
            val message = JSONObject()
            val data =
                JSONObject()
                    .put("os", "android")
                    .put("ver", "4.35.777")
            // Declares the confirmation feature, which pairs with the confirm replies built by
            // createConfirmMessage.
            data.put("features", JSONObject().put("confirmation", true))
            message.put("data", data)
            put("message", message)
        }
    }

    @JvmStatic
    fun createConfirmMessage(
        request: String
    ): JSONObject {
        return createBaseMessage("response", request, "confirm")
            .put("message", JSONObject())
    }

    fun createSubscribeMessage(
        orderId: String,
        actionName: String
    ): JSONObject {
        return createBaseMessage("request", "", "subscribe").apply {
            val message = JSONObject()
            val data = JSONObject()
            val actions = JSONObject()
            // The subscribed event is keyed by its name, with the order id under idhash; e.g.
            // orderStatusChanged gives {"actions":{"orderStatusChanged":{"idhash":orderId}}}
            // inside message.data.
            actions.put(actionName, JSONObject().put("idhash", orderId))
            data.put("actions", actions)
            message.put("data", data)
            put("message", message)
        }
    }
}
