/*
 * Feeds hand-built DTOs to four mappers and checks both the mapped result and how many problems
 * were recorded. Each mapper gets a RecordingErrorLogger that keeps every throwable passed to
 * recordThrowable. Because the logger is a field, counts accumulate within one test and start from
 * zero in the next.
 */
package com.zennomex.mapping

import android.content.Context
import com.zennomex.api.entities.GetDriverPhoneResponse
import com.zennomex.api.entities.SupportChatMessageDto
import com.zennomex.api.entities.donation.AboutDonationResponse
import com.zennomex.api.entities.donation.DonationValueDto
import com.zennomex.api.entities.pricedrop.SubscribePriceDropResponse
import com.zennomex.domain.entity.CallDriverAction
import com.zennomex.domain.entity.SupportChatMessageType
import com.zennomex.domain.entity.SupportChatSender
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.errorlogging.RequestMetadata
import com.zennomex.exception.MappingException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Server replies are checked before they reach the screens; incomplete items are dropped or refused. */
class ServerResponseMappersTest {

    private val errors = RecordingErrorLogger()

    @Test
    fun supportChatDropsUnknownTypesAndImagesWithoutFile() {
        // byUser 1 marks a message from the user and 0 a message from support. The date is given
        // in seconds: 1_700_000_000 becomes 1_700_000_000_000 ms.
        fun dto(id: Int, type: String?, file: String? = null, byUser: Int = 0) =
            SupportChatMessageDto(id, "text $id", 1_700_000_000L, 1, "Anna", null, byUser, file, type)

        val messages = SupportChatMapper(errors).mapMessages(
            listOf(dto(1, "text", byUser = 1), dto(2, "video"), dto(3, "image"), dto(4, "image", "https://f/4.png"), dto(5, "status"))
        )

        // Of the five messages, the unknown video type and the image without a file are dropped,
        // and each is recorded once, hence 2 errors. The status message and the image that has a
        // file are kept.
        assertEquals(listOf(1, 4, 5), messages.map { it.id })
        assertEquals(SupportChatSender.USER, messages[0].sender)
        assertEquals(SupportChatSender.SUPPORT, messages[1].sender)
        assertEquals(SupportChatMessageType.IMAGE, messages[1].type)
        assertEquals(1_700_000_000_000L, messages[0].date.time)
        assertEquals(2, errors.recorded.size)
    }

    @Test
    fun callDriverPrefersThePhoneThenTheMessage() {
        val mapper = CallDriverMapper(errors)
        assertEquals(CallDriverAction.OpenDialer("+70001112233"), mapper.mapDriverPhone(GetDriverPhoneResponse("+70001112233", "busy")))
        // A blank phone counts as missing, so the message is used instead. With a null phone and
        // an empty message the result is ProcessError, which is the single recorded error.
        assertEquals(CallDriverAction.ShowMessage("busy"), mapper.mapDriverPhone(GetDriverPhoneResponse(" ", "busy")))
        assertEquals(CallDriverAction.ProcessError, mapper.mapDriverPhone(GetDriverPhoneResponse(null, "")))
        assertEquals(1, errors.recorded.size)
    }

    @Test
    fun priceDropSubscriptionNeedsItsTextsAndTimes() {
        val mapper = PriceDropMapper(errors)
        val ok = SubscribePriceDropResponse("s1", null, 100L, 700L, 600L, true, "Wait", "on %d", "off %d")
        val subscription = mapper.mapSubscribe(ok)
        assertFalse(subscription.success)
        // The times include 700 and 100, whose difference of 600 seconds is also the third value;
        // that gives the expected 10 minutes.
        assertEquals(10L, subscription.totalTimeInMinutes)

        // Nulling subTitleOff must throw MappingException, and the recorded error must be that
        // very exception. Falling through to the AssertionError fails the test.
        try {
            mapper.mapSubscribe(ok.copy(subTitleOff = null))
            throw AssertionError("expected MappingException")
        } catch (e: MappingException) {
            assertEquals(listOf<Throwable>(e), errors.recorded)
        }
    }

    @Test
    fun donationRefusesSeveralSelectedValues() {
        val mapper = DonationMapper(errors)
        fun response(vararg values: DonationValueDto) =
            AboutDonationResponse("d", null, null, null, values.toList(), false)

        val details = mapper.mapAboutDonation(response(DonationValueDto(1, 10, false), DonationValueDto(3, 30, true)))
        // Exactly one selected value yields that value's percent, 3. The response carries no
        // foundations, so the foundations list comes out empty.
        assertEquals(3, details?.selectedDonation?.percent)
        assertTrue(details!!.foundations.isEmpty())

        // Two selected values, or a value with a null percent, make mapAboutDonation return null
        // rather than throw.
        assertNull(mapper.mapAboutDonation(response(DonationValueDto(1, 10, true), DonationValueDto(3, 30, true))))
        assertNull(mapper.mapAboutDonation(response(DonationValueDto(null, 10, false))))
    }

    /**
     * Keeps only what recordThrowable receives; every other ErrorLogger call is ignored.
     */
    private class RecordingErrorLogger : ErrorLogger {
        val recorded = mutableListOf<Throwable>()
        override fun recordThrowable(t: Throwable) { recorded += t }
        override fun recordNetworkFailure(t: Throwable, requestMetadata: RequestMetadata) = Unit
        override fun logThrowable(t: Throwable) = Unit
        override fun logMessageWithThrowable(message: String, t: Throwable) = Unit
        override fun logInfo(info: String) = Unit
        override fun logMessage(message: String) = Unit
        override fun init(context: Context, deviceId: String?, sessionId: String?, userId: String?) = Unit
    }
}
