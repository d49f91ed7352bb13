/*
 * Calls the date presenter makes on its sheet: set titles, toggle clear, and open or close pickers
 * and the sheet.
 */
package com.zennomex.presentation.main.schedule.date.view

import com.zennomex.mvp.BaseView

interface OrderDateView : BaseView {
    fun showTimePicker(hour: Int, minute: Int)
    fun setDateText(title: String)
    fun showDatePicker(year: Int, month: Int, day: Int)
    fun setTimeText(title: String)
    fun close()
    fun dismissTimePicker()
    fun setClearEnabled(isEnabled: Boolean)
}
