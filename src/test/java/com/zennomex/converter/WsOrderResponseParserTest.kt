/*
 * Feeds complete order-socket messages to a WsOrderResponseParser built over a Gson that has the
 * order-status and wait-type converters. The action field picks the payload class.
 * "orderStatusChanged" yields WsOrderStateData and "failedPayment" yields WsPaymentFailedData. An
 * unknown action, or no action at all, throws JsonSyntaxException instead of producing empty data.
 */
package com.zennomex.converter

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.zennomex.api.entities.WaitType
import com.zennomex.api.entities.wsorder.WsOrderStateData
import com.zennomex.api.entities.wsorder.WsPaymentFailedData
import com.zennomex.converter.base.GsonJsonConverter
import com.zennomex.entity.OrderStatus
import org.junit.Assert.assertEquals
import org.junit.Test

/** The order socket's "action" decides which payload a message carries. */
class WsOrderResponseParserTest {

    private val parser = WsOrderResponseParser(
        GsonJsonConverter(
            GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(OrderStatus::class.java, OrderStatusConverter())
                .registerTypeAdapter(WaitType::class.java, WaitTypeConverter())
                .create()
        )
    )

    /**
     * Inserts data as raw JSON text, not quoted, so callers pass an object literal. The request id
     * is always "r-7" and success is 1.
     */
    private fun message(action: String, data: String) =
        """{"message_type":"event","request":"r-7","action":"$action","message":{"success":1,"data":$data}}"""

    @Test
    fun statusChangeAndFailedPaymentGetTheirOwnPayloads() {
        // For example, "RC" goes through OrderStatusConverter, "paid" through WaitTypeConverter,
        // and IdOrder "42" lands in orderId.
        val state = parser.parse(message("orderStatusChanged", """{"IdOrder":"42","status":"RC","eta_time":3,"wait_type":"paid"}"""))
        assertEquals("r-7", state.request)
        val data = state.message.data as WsOrderStateData
        assertEquals("42", data.orderId)
        assertEquals(OrderStatus.RC, data.orderStatus)
        assertEquals(3, data.etaTime)
        assertEquals(WaitType.PAID, data.waitType)

        val failed = parser.parse(message("failedPayment", """{"IdOrder":"42"}"""))
        assertEquals(WsPaymentFailedData("42"), failed.message.data)
    }

    @Test(expected = JsonSyntaxException::class)
    fun anUnknownActionIsRefused() {
        parser.parse(message("driverMoved", "{}"))
    }

    @Test(expected = JsonSyntaxException::class)
    fun aMessageWithoutActionIsRefused() {
        // A message with no action is refused even when its payload is otherwise well formed.
        parser.parse("""{"message":{"success":1,"data":{}}}""")
    }
}
