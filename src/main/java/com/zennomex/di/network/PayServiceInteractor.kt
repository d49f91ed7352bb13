package com.zennomex.di.network

import com.zennomex.api.entities.payservice.PayServiceItem
import com.zennomex.api.entities.payservice.PayServiceResponse

import e.a.c0

interface PayServiceInteractor {
    /**
     * Needs a Google Pay token or a card id; with neither, the implementation makes no request.
     */
    fun payForItems(
        items: List<PayServiceItem>,
        cardId: Int?,
        googlePaymentToken: String?
    ): c0<PayServiceResponse>

    fun payForOrderWithToken(amount: Int, description: String?, token: String?): c0<PayServiceResponse>

    fun payForOrderWithCard(amount: Int, description: String?, cardId: Int?): c0<PayServiceResponse>
}
