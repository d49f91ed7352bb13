/*
 * Takes the payment package's PaymentsFragment and the AddCardFragment, each through its own
 * method that returns nothing.
 */
package com.zennomex.di2

import com.zennomex.presentation.addcard.view.AddCardFragment
import com.zennomex.presentation.payment.view.PaymentsFragment

interface PaymentComponent {
    fun injectPayment(view: PaymentsFragment)
    fun injectAddCard(view: AddCardFragment)
}
