/*
 * Sets a scheduled time from the tariffs panel. The schedule sheet's date and time items open the
 * platform date and time pickers, which the test takes from ShadowDialog's latest dialog, fills
 * and confirms. After the sheet's action button, the panel's date label must no longer read the
 * "now" text. The order sent through callTaxi must carry hurry=false and be stored by the backend
 * as LATER_R.
 */
package com.zennomex.presentation.main.schedule

import com.zennomex.presentation.main.openTariffs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.callTaxi
import com.zennomex.presentation.main.sheet
import com.zennomex.presentation.main.text
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** J18: a date and time set in the schedule sheet labels the tariffs panel and makes neworder a scheduled order. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScheduledOrderTest : AppTest() {

    @Test
    fun tomorrow() {
        val main = openTariffs(app, backend)
        main.findViewById<View>(R.id.order_date_item).performClick()
        val schedule = main.sheet("tag_schedule_order_date_dialog")
        // tomorrow's date, so that the time below is ahead whatever the hour
        schedule.findViewById<View>(R.id.date_item).performClick()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        val datePicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        datePicker.updateDate(tomorrow[Calendar.YEAR], tomorrow[Calendar.MONTH], tomorrow[Calendar.DAY_OF_MONTH])
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The date dialog must be closed before the time item is tapped, or getLatestDialog below
        // could still return the date picker and the cast to TimePickerDialog would fail.
        idleUntil { !datePicker.isShowing }
        schedule.findViewById<View>(R.id.time_item).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // Only the hour and minute are passed on, so at 23:30 now the picker gets 01:30, which on
        // tomorrow's date is still ahead.
        val later = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 2) }
        picker.updateTime(later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        schedule.findViewById<View>(R.id.action_button).performClick()
        idleUntil { main.text(R.id.date_label) != app.getString(R.string.scheduled_now) }

        val (sent, orderId) = callTaxi(app, backend, main)
        assertEquals(false, sent["hurry"].asBoolean)
        assertEquals("LATER_R", backend.orderStatus(orderId))
    }
}
