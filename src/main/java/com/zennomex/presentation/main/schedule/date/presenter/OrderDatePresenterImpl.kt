/*
 * Keeps an order's scheduled time: it loads the DateData from OrderService, mirrors it in a
 * Calendar for picker values and edits, and pushes formatted titles to the view. A DateData
 * flagged isHurry stands for "now", so syncing resets the calendar to the current time instead of
 * reading date. Picker edits go into the calendar first; a time edit is checked through
 * updateOrderTrack and written back only on onConfirmed, while a date edit is written at once.
 * start must run before any other call, since it fills the lateinit dateData.
 */
package com.zennomex.presentation.main.schedule.date.presenter

import com.zennomex.api.entities.DateData
import com.zennomex.domain.order.OrderService
import com.zennomex.domain.order.TimeCheckCallback
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.main.schedule.date.view.OrderDateView
import com.zennomex.util.ResourceProvider
import com.zennomex.util2.DateFormatter
import java.util.Calendar
import pro.taxi777.Taxi777.R

class OrderDatePresenterImpl(
    private val orderInteractor: OrderService,
    private val resourceUtils: ResourceProvider
) : BasePresenter<OrderDateView>(), OrderDatePresenter {

    /**
     * Working copy of the chosen moment, while dateData holds the stored value; handlers re-sync
     * from dateData first so edits that were rolled back are dropped.
     */
    private val calendar = Calendar.getInstance()
    private lateinit var dateData: DateData

    private fun syncCalendarWithDate() {
        if (dateData.isHurry) {
            calendar.timeInMillis = System.currentTimeMillis()
        } else {
            calendar.time = dateData.date
        }
    }

    /**
     * Copying the calendar back also clears isHurry, so any picked value turns the order into a
     * scheduled one.
     */
    private fun writeCalendarToDate() {
        dateData.date = calendar.time
        dateData.isHurry = false
    }

    private fun updateTitles() {
        if (dateData.isHurry) {
            view?.setTimeText(resourceUtils.getString(R.string.scheduled_now))
            view?.setDateText(resourceUtils.getString(R.string.scheduled_today))
            view?.setClearEnabled(false)
        } else {
            val time = calendar.time
            val locale = resourceUtils.currentLocale()

            val timeSubTitle = DateFormatter.formatHourMinute(time, locale)
            val month = DateFormatter.formatMonthName(time, locale, false)
            val day = DateFormatter.formatDayOfMonth(time, locale, true)

            view?.setTimeText(timeSubTitle)
            view?.setDateText("$day $month")
            view?.setClearEnabled(true)
        }
    }

    override fun onTimeClick() {
        syncCalendarWithDate()
        view?.showTimePicker(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
    }

    override fun onBackClick() {
        view?.close()
    }

    override fun onConfirmClick() {
        val systemTime = System.currentTimeMillis()
        // A hurry order is checked against the current time itself; otherwise date must be set,
        // which writeCalendarToDate ensures for any picked value.
        val orderTime = if (dateData.isHurry) systemTime else dateData.date!!.time

        orderInteractor.updateOrderTrack(orderTime, systemTime, true, object : TimeCheckCallback {

            override fun onConfirmed() {
                // The order date is committed to the service only after the check passes; on error
                // the sheet stays open and shows the reason.
                orderInteractor.orderDate = dateData
                view?.close()
            }

            override fun onError(reason: String) {
                view?.showMessage(reason)
            }
        })
    }

    override fun onTimeSet(hour: Int, minute: Int) {
        // Example: with isHurry set, the calendar starts at now, so picking 14:30 gives today at
        // 14:30 and keeps the current seconds.
        syncCalendarWithDate()
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute

        val orderTime = calendar.timeInMillis
        val systemTime = System.currentTimeMillis()

        orderInteractor.updateOrderTrack(orderTime, systemTime, false, object : TimeCheckCallback {
            override fun onConfirmed() {
                writeCalendarToDate()
                updateTitles()
                view?.dismissTimePicker()
            }

            override fun onError(reason: String) {
                // Roll the calendar back to the stored date
                syncCalendarWithDate()
                view?.showMessage(reason)
            }
        })
    }

    /**
     * Months are zero-based, as in Calendar and DatePickerDialog; unlike a time change, a date
     * change is stored without a check.
     */
    override fun onDateSet(year: Int, month: Int, day: Int) {
        syncCalendarWithDate()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        writeCalendarToDate()
        updateTitles()
    }

    override fun onClearClick() {
        // A fresh DateData replaces the shared one, so the service and this presenter hold the
        // same object again.
        dateData = DateData()
        orderInteractor.orderDate = dateData
        updateTitles()
    }

    override fun onDateClick() {
        syncCalendarWithDate()
        view?.showDatePicker(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
    }

    override fun start() {
        dateData = orderInteractor.orderDate
        syncCalendarWithDate()
        updateTitles()
    }
}
