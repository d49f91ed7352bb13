/*
 * Turns Date objects and millisecond timestamps into display strings using SimpleDateFormat
 * patterns, and answers today, yesterday, same-day and same-year questions. Every formatting
 * method builds a new formatter on each call. Most methods take the Locale directly.
 * formatFullDate and formatScheduledLabel get the locale and localized templates from a
 * ResourceProvider, and formatScheduledLabel hands the time text off to formatHourMinute or
 * formatDayMonthTime. isSameDay is the only method that keeps state between calls, because it
 * writes into the shared calendar field.
 */
package com.zennomex.util2

import android.text.format.DateUtils
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatter {

    /**
     * Only isSameDay uses this Calendar. Each call overwrites its time twice, so the value it
     * holds between calls means nothing.
     */
    private val calendar = Calendar.getInstance()

    @JvmStatic
    fun formatFullDate(date: Date, resourceUtils: ResourceProvider): String {
        // capitalize() upper-cases only the first character, which matters in locales whose
        // weekday names start in lower case.
        return SimpleDateFormat("EE, dd MMMM yyyy", resourceUtils.currentLocale()).format(date).capitalize()
    }

    @JvmStatic
    fun formatScheduledLabel(date: Date, resourceUtils: ResourceProvider): String {
        // For today, the today template is filled with the lowercased today word and HH:mm. Any
        // other day gives day, month name and HH:mm. Either text then fills the scheduled-label
        // template together with the scheduled-on string.
        val scheduledText = if (DateUtils.isToday(date.time)) {
            resourceUtils.getStringFormatted(
                R.string.scheduled_today_scheme,
                resourceUtils.getString(R.string.scheduled_today).lowercase(Locale.getDefault()),
                formatHourMinute(date, resourceUtils.currentLocale())
            )
        } else {
            formatDayMonthTime(date.time, resourceUtils.currentLocale())
        }
        return resourceUtils.getStringFormatted(
            R.string.scheduled_trip_label_scheme,
            resourceUtils.getString(R.string.scheduled_on_label),
            scheduledText
        )
    }

    @JvmStatic
    fun formatHourMinuteMillis(timestamp: Long, locale: Locale): String =
        SimpleDateFormat("HH:mm", locale).format(Date(timestamp))

    /**
     * Only the minute and second fields of the instant are printed, so hours are dropped:
     * 3,725,000 ms shows as 02:05 in a time zone whose offset is whole hours.
     */
    @JvmStatic
    fun formatMinutesSeconds(timestamp: Long, locale: Locale): String =
        SimpleDateFormat("mm:ss", locale).format(Date(timestamp))

    @JvmStatic
    fun formatDayMonth(date: Date, locale: Locale): String =
        SimpleDateFormat("dd MMMM", locale).format(date)

    @JvmStatic
    fun formatDayOfMonth(date: Date, locale: Locale, leadingZero: Boolean): String {
        // The fifth day prints as 5 with d and as 05 with dd.
        val pattern = if (leadingZero) "dd" else "d"
        return SimpleDateFormat(pattern, locale).format(date)
    }

    @JvmStatic
    fun formatDayMonthTime(timestamp: Long, locale: Locale): String =
        SimpleDateFormat("d MMMM, HH:mm", locale).format(Date(timestamp))

    @JvmStatic
    fun formatMonthName(date: Date, locale: Locale, short: Boolean): String {
        val month = SimpleDateFormat("MMMM", locale).format(date)
        // A month name of three or fewer characters comes back whole even when short is asked for.
        return if (short && month.length > 3) {
            month.substring(0, 3)
        } else {
            month
        }
    }

    @JvmStatic
    fun formatHourMinuteFromMillis(timestamp: Long, locale: Locale): String =
        formatHourMinute(Date(timestamp), locale)

    @JvmStatic
    fun formatHourMinute(date: Date, locale: Locale): String =
        SimpleDateFormat("HH:mm", locale).format(date)

    @JvmStatic
    fun isSameYear(date: Date, locale: Locale): Boolean {
        val yearFormat = SimpleDateFormat("yyyy", locale)
        val currentYear = yearFormat.format(Date(System.currentTimeMillis()))
        val dateYear = yearFormat.format(date)
        return currentYear == dateYear
    }

    @JvmStatic
    fun isSameDay(date1: Date, date2: Date): Boolean {
        // Each date is loaded into the shared calendar in turn. Two instants hours apart still
        // match if they fall on the same calendar day in the default time zone.
        calendar.timeInMillis = date1.time
        val day1 = calendar.get(Calendar.DAY_OF_MONTH)
        val month1 = calendar.get(Calendar.MONTH)
        val year1 = calendar.get(Calendar.YEAR)

        calendar.timeInMillis = date2.time
        val day2 = calendar.get(Calendar.DAY_OF_MONTH)
        val month2 = calendar.get(Calendar.MONTH)
        val year2 = calendar.get(Calendar.YEAR)

        return day1 == day2 && month1 == month2 && year1 == year2
    }

    @JvmStatic
    fun isToday(date: Date) = DateUtils.isToday(date.time)

    // True when the date plus one day falls on today
    @JvmStatic
    fun isYesterday(date: Date) = DateUtils.isToday(date.time + DateUtils.DAY_IN_MILLIS)

    /**
     * The fixed English locale keeps the output in Western digits whatever the device language is.
     */
    @JvmStatic
    fun createDayMonthYearFormat() = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)

    /**
     * There is no separator between hours and minutes, so half past nine prints as 0930.
     */
    @JvmStatic
    fun createTimeFormat() = SimpleDateFormat("HHmm", Locale.ENGLISH)

    // Keeps the day, shortens the month to three letters with a capital first one, keeps the time part
    fun formatShortDateTime(date: Date, locale: Locale): String {
        // The string is split at its first space and first comma. For "5 Mar, 14:30", the space is
        // at index 1 and the comma at 5, giving "5 " + "M" + "ar" + ", 14:30". Any characters
        // between the third month letter and the comma, such as an abbreviation dot, are dropped.
        val formattedDateTime = SimpleDateFormat("d MMM, HH:mm", locale).format(date)
        val whiteSpaceIndex = formattedDateTime.indexOf(" ")
        val commaIndex = formattedDateTime.indexOf(",")
        return formattedDateTime.substring(0, whiteSpaceIndex + 1) +
                formattedDateTime.substring(whiteSpaceIndex + 1, whiteSpaceIndex + 2).uppercase(locale) +
                formattedDateTime.substring(whiteSpaceIndex + 2, whiteSpaceIndex + 4) +
                formattedDateTime.substring(commaIndex, formattedDateTime.lastIndex + 1)
    }
}
