/*
 * Sends payments for a list of service items or for a single order amount to
 * ApiRepository.payForServices. Each call sets at most one of the card id and the token, and
 * passes null for the other. pay chooses between token and card. The two order methods wrap the
 * amount and description in one item of type "order". Problems are reported as Single errors, not
 * thrown.
 */
package com.zennomex.di.network

import com.zennomex.api.entities.payservice.PayServiceItem
import com.zennomex.api.entities.payservice.PayServiceResponse
import com.zennomex.data.network.ApiRepository

import io.reactivex.Single

internal class PayServiceGatewayImpl(
    private val networkClient: ApiRepository
) : PayServiceInteractor {

    // A Google Pay token takes precedence over a saved card.
    override fun pay(
        items: List<PayServiceItem>,
        cardId: Int?,
        googlePaymentToken: String?
    ): Single<PayServiceResponse> {
        // With neither a usable token nor a card id, the returned Single fails with
        // IllegalArgumentException when subscribed. Nothing is thrown at call time.
        return when {
            // A blank token such as "  " falls through to the card branch, so a blank token with
            // cardId 5 pays with card 5.
            !googlePaymentToken.isNullOrBlank() -> networkClient.payForServices(
                items,
                null,
                googlePaymentToken
            )
            // This branch is reached only when the token is null or blank.
            cardId != null -> networkClient.payForServices(
                items,
                cardId,
                null
            )
            else -> Single.error(IllegalArgumentException("Missing payment details"))
        }
    }

    /**
     * Unlike pay, the token is not checked; a null or blank token is sent as is, with no
     * card.
     */
    override fun payForOrderWithToken(amount: Int, description: String?, token: String?): Single<PayServiceResponse> =
        networkClient.payForServices(
            listOf(PayServiceItem(SHIPMENT_TYPE, description, amount)),
            null,
            token
        )

    /**
     * The card id is not checked, so a null cardId sends null for both the card and the token.
     */
    override fun payForOrderWithCard(amount: Int, description: String?, cardId: Int?): Single<PayServiceResponse> =
        networkClient.payForServices(
            listOf(PayServiceItem(SHIPMENT_TYPE, description, amount)),
            cardId,
            null
        )

    private companion object {
        // This is the item type for both single-order payments.
        const val SHIPMENT_TYPE = "order"
    }
}
