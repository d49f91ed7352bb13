/*
 * Lets the presenter fill the sheet's five texts, close it, and open order tracking details for a
 * given order id.
 */
package com.zennomex.presentation.main.mainfragment.paidcancellation.injection

import com.zennomex.mvp.BaseView

interface PaidCancellationView : BaseView {

    fun setTitle(title: String)

    fun setDescription(description: String)

    fun setPrice(price: String)

    fun setCancelButtonText(buttonText: String)

    fun setContinueButtonText(buttonText: String)

    fun close()

    fun openTrackingOrderDetails(orderId: String)
}
