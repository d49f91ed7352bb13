package com.zennomex.di.paymenttype

import com.zennomex.api.entities.BindCardByFormData
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.ResultIntData

import e.a.b_2
import e.a.c0
import e.a.t

interface PaymentsInteractor {

    fun loadPayments(
            forceNetwork: Boolean,
            creditCardLoadingStrategy: CreditCardLoadingStrategy
    ): c0<List<PaymentInfo>>

    fun preloadPayments(): b_2

    fun bindCardByForm(isActive: Boolean): c0<BindCardByFormData>

    fun checkCardBinding(idHash: String): c0<ResultIntData>

    /**
     * For a credit card the implementation unbinds it; any other payment type is logged and yields
     * false.
     */
    fun isPaymentCardBound(paymentInfo: PaymentInfo): c0<Boolean>

    fun observeSelectedPayment(): t<PaymentInfo>

    fun observePayments(): t<List<PaymentInfo>>
}
