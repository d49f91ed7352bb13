/*
 * Closed set of three card-loading modes, passed unchanged to the payment repository.
 */
package com.zennomex.di.paymenttype

sealed class CreditCardLoadingStrategy {
    object CacheFirst : CreditCardLoadingStrategy()
    object NetworkRefresh : CreditCardLoadingStrategy()
    object Unspecified : CreditCardLoadingStrategy()
}
