/*
 * Receives one outcome of a time check: an error text or a confirmation.
 */
package com.zennomex.domain.order

interface TimeCheckCallback {

    fun onError(error: String)

    fun onConfirmed()
}
