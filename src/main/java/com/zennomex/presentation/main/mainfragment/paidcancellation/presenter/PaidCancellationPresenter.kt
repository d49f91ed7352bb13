/*
 * Presenter side of the paid-cancellation sheet: setArgs must come before start, which fills the
 * view, and the three click callbacks handle taps on continue, cancel and about-trip.
 */
package com.zennomex.presentation.main.mainfragment.paidcancellation.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.main.mainfragment.paidcancellation.PaidCancellationArgs
import com.zennomex.presentation.main.mainfragment.paidcancellation.injection.PaidCancellationView

interface PaidCancellationPresenter : PresenterContract<PaidCancellationView> {

    fun setArgs(args: PaidCancellationArgs)

    fun start()

    fun onContinueClick()

    fun onCancelClick()

    fun onAboutTripClick()
}
