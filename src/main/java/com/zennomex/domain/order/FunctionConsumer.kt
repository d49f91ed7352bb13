package com.zennomex.domain.order

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to Consumer; the lambda's return value is discarded.
 */
internal class FunctionConsumer(private val action: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(value: Any?) {
        action.invoke(value)
    }
}
