/*
 * Declares the actions the schedule date sheet forwards from user input, plus start, which loads
 * the order's current date.
 */
package com.zennomex.presentation.main.schedule.date.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.main.schedule.date.view.OrderDateView

interface OrderDatePresenter : PresenterContract<OrderDateView> {
    fun onTimeClick()
    fun onBackClick()
    fun onConfirmClick()
    fun onTimeSet(hour: Int, minute: Int)
    fun onDateSet(year: Int, month: Int, day: Int)
    fun onClearClick()
    fun onDateClick()
    fun start()
}
