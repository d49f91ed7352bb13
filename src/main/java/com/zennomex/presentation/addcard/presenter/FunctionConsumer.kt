package com.zennomex.presentation.addcard.presenter

import e.a.k0.f_2

/**
 * Преобразует лямбду в consumer
 */
class FunctionConsumer<T>(private val function: (T) -> Unit) : f_2<T> {

    /**
     * Passes each received value straight to the wrapped lambda.
     */
    override fun accept(value: T) {
        function(value)
    }
}
