/*
 * Pairs a success flag with optional Google Pay payment data and reason.
 */
package com.zennomex.presentation.main.commands

data class GooglePayPaymentDataResponse(
    val success: Boolean,
    val googlePayPaymentData: String?,
    val reason: String?
)
