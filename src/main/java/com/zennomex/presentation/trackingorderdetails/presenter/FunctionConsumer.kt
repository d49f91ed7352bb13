/*
 * Wraps a function as an RxJava Consumer; each value, null included, is passed to it and its
 * result is dropped.
 */
package com.zennomex.presentation.trackingorderdetails.presenter

import io.reactivex.functions.Consumer

/**
 * Обёртка функции в [Consumer]
 */
internal class FunctionConsumer internal constructor(private val function: (Any?) -> Any) : Consumer<Any?> {

    override fun accept(t: Any?) {
        function(t)
    }
}
