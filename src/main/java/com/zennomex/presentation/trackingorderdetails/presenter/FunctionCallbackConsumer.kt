/*
 * Adapts a Kotlin function to an RxJava Consumer: accept calls it with each value and discards the
 * result.
 */
package com.zennomex.presentation.trackingorderdetails.presenter

import io.reactivex.functions.Consumer

/**
 * Обёртка функции в [Consumer]
 */
internal class FunctionCallbackConsumer internal constructor(private val function: (Any?) -> Any) :
    Consumer<Any?> {

    override fun accept(t: Any?) {
        function(t)
    }
}
