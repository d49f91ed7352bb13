/*
 * Holds an order id and a nullable driver id, compared by value.
 */
package com.zennomex.presentation.main

data class LoadingDriverIdentifier(val driverId: String?, val orderId: String)
