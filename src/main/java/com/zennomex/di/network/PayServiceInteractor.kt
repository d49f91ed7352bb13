/*
 * Declares the payment operations: a multi-item payment by token or card, and a single-amount
 * order payment by token and by card. Each returns an RxJava Single of the server response.
 */
package com.zennomex.di.network

import com.zennomex.api.entities.payservice.PayServiceItem
import com.zennomex.api.entities.payservice.PayServiceResponse

import io.reactivex.Single

interface PayServiceInteractor {
    fun pay(
        items: List<PayServiceItem>,
        cardId: Int?,
        googlePaymentToken: String?
    ): Single<PayServiceResponse>

    fun payForOrderWithToken(amount: Int, description: String?, token: String?): Single<PayServiceResponse>

    fun payForOrderWithCard(amount: Int, description: String?, cardId: Int?): Single<PayServiceResponse>
}
