package com.zennomex.domain.order

import e.a.k0.f_2

/**
 * Adapts a Kotlin lambda to f_2; the lambda's return value is discarded.
 */
internal class FunctionConsumer(private val action: (Any?) -> Any?) : f_2<Any?> {
    override fun accept(value: Any?) {
        action.invoke(value)
    }
}
