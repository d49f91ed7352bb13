package com.zennomex.creditcards

import com.zennomex.api.entities.PaymentInfo
import io.reactivex.functions.Consumer
import k.a.a_2

/**
 * Logs only how many entries were loaded, not their contents.
 */
internal object LoadedCardsLogger : Consumer<List<PaymentInfo>> {
    override fun accept(paymentInfos: List<PaymentInfo>) {
        a_2.a("Loaded cards count : ${paymentInfos.size}")
    }
}
