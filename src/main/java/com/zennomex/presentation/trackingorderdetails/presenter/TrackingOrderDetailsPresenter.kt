/*
 * Declares what the details screen's presenter offers its TrackingOrderDetailsView: starting,
 * opening an order by id, loading details, cancelling and retrying.
 */
package com.zennomex.presentation.trackingorderdetails.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.trackingorderdetails.view.TrackingOrderDetailsView

interface TrackingOrderDetailsPresenter : PresenterContract<TrackingOrderDetailsView> {

    fun start()

    fun openOrder(orderId: String)


    fun loadDetails()

    fun cancelOrder()

    fun onRetry()
}
