/*
 * Declares the presenter contract for the payment selection sheet: list-item callbacks plus a
 * handler for adding a new payment.
 */
package com.zennomex.presentation.main.payment.selection

import com.zennomex.presentation.main.mainfragment.view.PaymentTypeAdapter
import com.zennomex.presentation.main.payments.sheet.PaymentsView
import com.zennomex.mvp.PresenterContract

interface PaymentListPresenter : PresenterContract<PaymentsView>, PaymentTypeAdapter.PaymentTypeListener
{
  fun onAddPaymentClicked()
}
