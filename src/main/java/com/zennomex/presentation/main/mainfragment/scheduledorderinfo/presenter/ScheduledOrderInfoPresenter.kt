/*
 * Presenter contract for the scheduled-order dialog: the args are set first, start fills the view,
 * and onCloseClick handles the close button.
 */
package com.zennomex.presentation.main.mainfragment.scheduledorderinfo.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.main.mainfragment.scheduledorderinfo.ScheduledOrderInfoArgs
import com.zennomex.presentation.main.mainfragment.scheduledorderinfo.injection.ScheduledOrderInfoView

interface ScheduledOrderInfoPresenter : PresenterContract<ScheduledOrderInfoView> {

    fun setArgs(scheduledOrder: ScheduledOrderInfoArgs)

    fun onCloseClick()

    fun start()
}
