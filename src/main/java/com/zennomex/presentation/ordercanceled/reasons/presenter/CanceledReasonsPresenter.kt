/*
 * Declares the presenter contract for the canceled-order reasons screen: it receives the order
 * args, is started, and handles close and reason-click events from the view.
 */
package com.zennomex.presentation.ordercanceled.reasons.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.ordercanceled.OrderCanceledArgs
import com.zennomex.presentation.ordercanceled.reasons.view.CanceledReasonsItem
import com.zennomex.presentation.ordercanceled.reasons.view.CanceledReasonsView

interface CanceledReasonsPresenter : PresenterContract<CanceledReasonsView> {

    fun onCloseClicked()

    fun onReasonClicked(item: CanceledReasonsItem)

    fun start()

    fun setOrderCanceledArgs(args: OrderCanceledArgs)
}
