package com.zennomex.creditcards

import com.zennomex.api.entities.PaymentInfo
import com.zennomex.di.paymenttype.CreditCardLoadingStrategy
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Репозиторий, работающий с данными о возможных способах оплаты.
 */
interface PaymentRepository {

    /**
     * Загружает информацию об оплате
     */
    fun loadPayments(
        forceRefresh: Boolean,
        creditCardLoadingStrategy: CreditCardLoadingStrategy,
        silent: Boolean = false,
        forced: Boolean = false
    ): Single<List<PaymentInfo>>

    /**
     *  Обсервим изменения списка оплат.
     */
    fun observePayments(): Observable<List<PaymentInfo>>
}
