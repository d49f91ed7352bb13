/*
 * Assembles Google Pay API request JSON and reads the payment token back from the result.
 * paymentDataRequest puts the card method, extended with its gateway tokenization spec, and the
 * transaction info onto the base version object, then parses the result into a PaymentDataRequest.
 * walletOptions picks the wallet environment from isProductionEnvironment, which returns false, so
 * the test environment is chosen.
 */
package com.zennomex.util

import com.zennomex.api.entities.googlepay.GooglePayResponse
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

class GooglePayRequests(private val gson: Gson) {

    /**
     * cardPaymentMethod builds a new object on each call, so adding the tokenization spec here
     * leaves the objects other callers get without it.
     */
    private fun paymentMethodJson() = cardPaymentMethod().apply {
        put("tokenizationSpecification", tokenizationSpecification())
    }

    private fun tokenizationSpecification() = JSONObject().apply {
        put("type", "PAYMENT_GATEWAY")
        put("parameters", JSONObject().apply {
            put("gateway", "moneymailru")
            put("gatewayMerchantId", "YOUR_GATEWAY_MERCHANT_ID")
        })
    }

    private fun transactionInfo() = JSONObject().apply {
        // The total is marked as unknown, so no price is sent and only the currency is fixed.
        put("totalPriceStatus", "NOT_CURRENTLY_KNOWN")
        put("currencyCode", "RUB")
    }

    private fun allowedAuthMethods() = JSONArray()
            .put("PAN_ONLY")
            .put("CRYPTOGRAM_3DS")

    private fun allowedCardNetworks() = JSONArray()
            .put("MASTERCARD")
            .put("VISA")

    private fun environmentConstant() = if (isProductionEnvironment()) {
        WalletConstants.ENVIRONMENT_PRODUCTION
    } else {
        WalletConstants.ENVIRONMENT_TEST
    }

    fun cardPaymentMethod() = JSONObject().apply {
        put("type", "CARD")
        put("parameters", JSONObject().apply {
            put("allowedAuthMethods", allowedAuthMethods())
            put("allowedCardNetworks", allowedCardNetworks())
        })
    }

    fun baseRequest() = JSONObject().apply {
        put("apiVersion", 2)
        put("apiVersionMinor", 0)
    }

    fun walletOptions(): Wallet.WalletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(environmentConstant())
            .build()

    @Throws(org.json.JSONException::class)
    fun paymentDataRequest() = baseRequest().apply {
        put("allowedPaymentMethods", JSONArray().put(paymentMethodJson()))
        put("transactionInfo", transactionInfo())
    }.let { PaymentDataRequest.fromJson(it.toString()) }

    /**
     * Uses the token from paymentMethodToken when present; when that is null, parses the whole
     * PaymentData JSON with Gson and reads paymentMethodData.tokenizationData.token.
     */
    fun extractToken(data: PaymentData?): String {
        val raw = data?.toJson()
        val tokenizationData = data?.paymentMethodToken?.token
        return tokenizationData ?: gson.fromJson(raw, GooglePayResponse::class.java)
                .paymentMethodData.tokenizationData.token
    }

    fun isProductionEnvironment(): Boolean = false
}
