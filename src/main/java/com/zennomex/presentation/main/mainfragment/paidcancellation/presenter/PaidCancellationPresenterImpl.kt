/*
 * Holds the screen args and turns them into view calls and outcomes. start copies the five texts
 * onto the attached view. Continue logs true, closes the sheet and dismisses tracking through the
 * global main presenter. Cancel logs false and only closes. About-trip opens order details without
 * closing. Because args is lateinit, calling any method that reads it before setArgs throws
 * UninitializedPropertyAccessException.
 */
package com.zennomex.presentation.main.mainfragment.paidcancellation.presenter

import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.main.GlobalMainPresenter
import com.zennomex.presentation.main.mainfragment.paidcancellation.PaidCancellationArgs
import com.zennomex.presentation.main.mainfragment.paidcancellation.injection.PaidCancellationView

class PaidCancellationPresenterImpl constructor(
    private val globalMainPresenter: GlobalMainPresenter,
    private val analytics: AppLogger
) : BasePresenter<PaidCancellationView>(), PaidCancellationPresenter {

    private lateinit var args: PaidCancellationArgs

    private fun logCancellation(confirmed: Boolean) {
        // priceAmount is passed through as is, so an absent amount is logged as null.
        analytics.logBalanceChecked(confirmed, args.priceAmount)
    }

    override fun setArgs(args: PaidCancellationArgs) {
        this.args = args
    }

    override fun start() {
        // With no attached view, nothing is set and the call is a no-op.
        view?.apply {
            setTitle(args.title)
            setPrice(args.price)
            setDescription(args.description)
            setContinueButtonText(args.continueButtonText)
            setCancelButtonText(args.cancelButtonText)
        }
    }

    override fun onContinueClick() {
        logCancellation(true)
        view?.close()
        globalMainPresenter.dismissTrackingOrder()
    }

    override fun onCancelClick() {
        logCancellation(false)
        view?.close()
    }

    override fun onAboutTripClick() {
        view?.openTrackingOrderDetails(args.orderId)
    }
}
