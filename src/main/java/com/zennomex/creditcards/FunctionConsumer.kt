package com.zennomex.creditcards

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an Rx Consumer.
internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    /**
     * Lets function references and ThrowableLogger be used where Rx expects a Consumer.
     */
    override fun accept(item: T) {
        function(item)
    }
}
