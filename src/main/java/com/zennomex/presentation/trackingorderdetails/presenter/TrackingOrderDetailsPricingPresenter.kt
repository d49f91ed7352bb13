/*
 * Declares the same five actions, start, openOrder, loadDetails, cancelOrder and onRetry, bound to
 * TrackingOrderDetailsPricingView, which adds price-detail display.
 */
package com.zennomex.presentation.trackingorderdetails.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.trackingorderdetails.view.TrackingOrderDetailsPricingView

interface TrackingOrderDetailsPricingPresenter : PresenterContract<TrackingOrderDetailsPricingView> {

    fun start()

    fun openOrder(orderId: String)


    fun loadDetails()

    fun cancelOrder()

    fun onRetry()
}
