/*
 * Builds a Gson with the app's enum converters and reads lone JSON strings into each enum, then
 * writes some enums back out. Known wire values map to their constants. Unknown or wrongly cased
 * values map to a fallback constant, except OrderStatus, which throws IllegalArgumentException.
 * UNKNOWN constants can be written back in different ways: one as its own wire string, another as
 * JSON null.
 */
package com.zennomex.converter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zennomex.api.entities.AddressSuggestType
import com.zennomex.api.entities.CouponStatus
import com.zennomex.api.entities.IconType
import com.zennomex.api.entities.PaymentType
import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptName
import com.zennomex.entity.OrderStatus
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Server enums are read through the converters that the app's Gson registers (di/AppModule): a
 * value the app does not know must not break a whole response, except an order status.
 */
class ServerEnumConvertersTest {

    /**
     * Each registered adapter replaces Gson's default by-name enum handling for its type, so the
     * strings below are the converters' wire forms.
     */
    private val gson: Gson = GsonBuilder()
        .excludeFieldsWithoutExposeAnnotation()
        .registerTypeAdapter(OrderStatus::class.java, OrderStatusConverter())
        .registerTypeAdapter(PaymentType::class.java, PaymentTypeConverter())
        .registerTypeAdapter(AddressSuggestType::class.java, AddressSuggestTypeConverter())
        .registerTypeAdapter(CouponStatus::class.java, CouponStatusConverter())
        .registerTypeAdapter(IconType::class.java, IconTypeConverter())
        .registerTypeAdapter(FiscalReceiptName::class.java, FiscalReceiptNameConverter())
        .create()

    /**
     * Wraps the value in quotes so it is a JSON string. For example, read<PaymentType>("crypto")
     * parses "\"crypto\"". The reified T gives Gson the target class at runtime.
     */
    private inline fun <reified T> read(value: String): T = gson.fromJson("\"$value\"", T::class.java)

    @Test
    fun knownValuesAreReadAndUnknownOnesFallBack() {
        assertEquals(PaymentType.CREDIT_CARD, read<PaymentType>("credit_card"))
        assertEquals(PaymentType.UNKNOWN, read<PaymentType>("crypto"))
        assertEquals(CouponStatus.EXPIRED, read<CouponStatus>("expired"))
        // Matching is case-sensitive: "Expired" is not "expired", so the result is the fallback.
        assertEquals(CouponStatus.UNKNOWN, read<CouponStatus>("Expired"))
        assertEquals(AddressSuggestType.UNKNOWN, read<AddressSuggestType>("poi"))
        // Icon wire names differ from the constant names, so the converter maps by its own table
        // rather than by enum name.
        assertEquals(IconType.WAIT, read<IconType>("ic_time"))
        assertEquals(IconType.STAR, read<IconType>("ic_rocket"))
        assertEquals(FiscalReceiptName.UNDEFINED, read<FiscalReceiptName>("refund"))
        assertEquals(OrderStatus.ASAP_A_THIS, read<OrderStatus>("ASAP_A_THIS"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun anUnknownOrderStatusIsRefused() {
        // An unknown order status fails the whole read instead of falling back.
        read<OrderStatus>("ZZ")
    }

    @Test
    fun requestValuesAreWrittenInTheServerForm() {
        assertEquals("\"credit_card\"", gson.toJson(PaymentType.CREDIT_CARD))
        assertEquals("\"unknown_payment\"", gson.toJson(PaymentType.UNKNOWN))
        assertEquals("\"suggest\"", gson.toJson(AddressSuggestType.SUGGEST))
        // Unlike PaymentType.UNKNOWN, this UNKNOWN constant has no wire form and is written as
        // JSON null.
        assertEquals("null", gson.toJson(AddressSuggestType.UNKNOWN))
    }
}
