/*
 * Adapts a Kotlin function into an RxJava Consumer by delegating accept to it.
 */
package com.zennomex.search

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(
    private val handler: (T) -> Unit
) : Consumer<T> {
    override fun accept(t: T) = handler(t)
}
