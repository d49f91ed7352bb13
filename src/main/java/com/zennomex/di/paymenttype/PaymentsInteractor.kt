/*
 * Contract for loading, preloading and observing payment methods, and for binding, checking and
 * removing cards. One-shot operations return Single or Completable, and the observe methods return
 * Observables.
 */
package com.zennomex.di.paymenttype

import com.zennomex.api.entities.BindCardByFormData
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.ResultIntData

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.Observable

interface PaymentsInteractor {

    fun loadPayments(
            forceNetwork: Boolean,
            creditCardLoadingStrategy: CreditCardLoadingStrategy
    ): Single<List<PaymentInfo>>

    /**
     * Completes without a value, or with an error.
     */
    fun preloadPayments(): Completable

    fun bindCardByForm(isActive: Boolean): Single<BindCardByFormData>

    fun checkCardBinding(idHash: String): Single<ResultIntData>

    fun removePayment(paymentInfo: PaymentInfo): Single<Boolean>

    fun observeSelectedPayment(): Observable<PaymentInfo>

    fun observePayments(): Observable<List<PaymentInfo>>
}
