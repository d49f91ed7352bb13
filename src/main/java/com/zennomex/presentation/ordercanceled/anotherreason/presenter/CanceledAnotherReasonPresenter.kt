/*
 * Contract for the screen where a user types a free-text cancel reason: the view forwards back,
 * text-change and submit events, and start refreshes the view.
 */
package com.zennomex.presentation.ordercanceled.anotherreason.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.ordercanceled.OrderCanceledArgs
import com.zennomex.presentation.ordercanceled.anotherreason.view.CanceledAnotherReasonView

interface CanceledAnotherReasonPresenter : PresenterContract<CanceledAnotherReasonView> {
    fun setArgs(args: OrderCanceledArgs)
    fun onBackClicked()
    fun start()
    fun onAnotherReasonChanged(anotherReason: String)
    fun onSubmitClicked()
}
