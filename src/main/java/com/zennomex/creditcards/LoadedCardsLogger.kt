/*
 * Logs at debug level how many payments the initial load produced.
 */
package com.zennomex.creditcards

import com.zennomex.api.entities.PaymentInfo
import io.reactivex.functions.Consumer
import timber.log.Timber

internal object LoadedCardsLogger : Consumer<List<PaymentInfo>> {
    override fun accept(paymentInfos: List<PaymentInfo>) {
        Timber.d("Loaded cards count : ${paymentInfos.size}")
    }
}
