/*
 * Keeps the args from the dialog and, on start, sends their title, price label and route to the
 * attached view together with the injected resource provider. setArgs must come before start, or
 * reading the lateinit args throws. When no view is attached, both start and onCloseClick do
 * nothing.
 */
package com.zennomex.presentation.main.mainfragment.scheduledorderinfo.presenter

import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.main.mainfragment.scheduledorderinfo.ScheduledOrderInfoArgs
import com.zennomex.presentation.main.mainfragment.scheduledorderinfo.injection.ScheduledOrderInfoView
import com.zennomex.util.ResourceProvider

class ScheduledOrderInfoPresenterImpl(
    private val resourceUtils: ResourceProvider
) : BasePresenter<ScheduledOrderInfoView>(),
    ScheduledOrderInfoPresenter {

    /**
     * Set only through setArgs, which the dialog calls in onCreate.
     */
    private lateinit var args: ScheduledOrderInfoArgs

    override fun setArgs(scheduledOrder: ScheduledOrderInfoArgs) {
        args = scheduledOrder
    }

    override fun onCloseClick() {
        view?.close()
    }

    override fun start() {
        // A null view means it is detached, so nothing is shown.
        view?.let {
            it.showTitle(args.title)
            it.showPrice(args.priceLabel)
            it.showRoute(args.pickUpAddress, args.dropOffAddresses, resourceUtils)
        }
    }
}
