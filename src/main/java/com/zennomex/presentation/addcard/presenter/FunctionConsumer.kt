/*
 * Wraps a one-argument Kotlin function as an RxJava Consumer, passing each accepted value straight
 * to it.
 */
package com.zennomex.presentation.addcard.presenter

import io.reactivex.functions.Consumer

/**
 * Преобразует лямбду в consumer
 */
class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {

    override fun accept(value: T) {
        function(value)
    }
}
