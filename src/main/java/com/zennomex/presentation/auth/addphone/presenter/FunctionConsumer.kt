/*
 * Wraps a Kotlin lambda as an Rx Consumer, passing each value through unchanged.
 */
package com.zennomex.presentation.auth.addphone.presenter

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(p1: T) {
        function(p1)
    }
}
