/*
 * File-private Consumer that forwards each item to a Unit-returning lambda, visible only within
 * this file.
 */
package com.zennomex.presentation.orderfinished.feedback.presenter

import io.reactivex.functions.Consumer

private class LambdaConsumerWrapper<T>(private val callback: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        callback.invoke(t)
    }
}
