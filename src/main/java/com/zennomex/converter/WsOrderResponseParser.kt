/*
 * Parses order messages whose payload type is chosen by their "action" field. The raw text is
 * first read into a JSON tree only to find that field. It is then parsed again in full through the
 * injected JsonConverter, using the type token that matches the action.
 */
package com.zennomex.converter

import com.zennomex.api.entities.wsorder.WsOrderBaseData
import com.zennomex.api.entities.wsorder.WsOrderBaseResponse
import com.zennomex.api.entities.wsorder.WsOrderStateData
import com.zennomex.api.entities.wsorder.WsPaymentFailedData
import com.zennomex.converter.base.JsonConverter
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

internal class WsOrderResponseParser(
    private val jsonConverter: JsonConverter
) {
    private val jsonParser = JsonParser()

    /**
     * A missing action and an unrecognised one, such as "driverArrived", both end in
     * JsonSyntaxException. A top-level value that is not a JSON object fails earlier, inside
     * asJsonObject.
     */
    fun parse(response: String): WsOrderBaseResponse<WsOrderBaseData> {
        val responseJson = jsonParser.parse(response)

        // The payload type depends on the "action" field
        val actionType = responseJson.asJsonObject?.get("action")?.asString
            ?: throw JsonSyntaxException("Response doesn't contain field \"action\"")
        // Gson builds the concrete payload class named by the token. fromJson infers T from the
        // declared return type, so the result is returned as WsOrderBaseResponse<WsOrderBaseData>.
        return when (actionType) {
            "orderStatusChanged" -> jsonConverter.fromJson(response, OrderStateChangedTypeToken().type)
            "failedPayment" -> jsonConverter.fromJson(response, PaymentFailedTypeToken().type)
            else -> throw JsonSyntaxException("Unknown ws action type: $actionType")
        }
    }

    /**
     * Subclassing TypeToken keeps the full generic type at runtime, which lets Gson know which
     * payload class to build.
     */
    class OrderStateChangedTypeToken : TypeToken<WsOrderBaseResponse<WsOrderStateData>>()
    class PaymentFailedTypeToken : TypeToken<WsOrderBaseResponse<WsPaymentFailedData>>()
}
