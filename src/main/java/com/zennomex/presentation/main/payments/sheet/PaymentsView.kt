/*
 * Lists the calls a presenter uses to drive the payments sheet. showError has a default body that
 * passes its text on to showMessage from BaseView.
 */
package com.zennomex.presentation.main.payments.sheet

import com.zennomex.api.entities.PaymentInfo
import com.zennomex.mvp.BaseView

interface PaymentsView : BaseView {

    fun showPayments(paymentList: List<PaymentInfo>, selectedIndex: Int)

    fun render(state: PaymentsState)

    fun close()

    fun openAddCard()

    fun showError(message: String) = showMessage(message)

}
