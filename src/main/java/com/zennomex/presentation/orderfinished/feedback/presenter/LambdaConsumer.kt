/*
 * Adapts a Kotlin lambda to RxJava's Consumer, discarding the lambda's return value.
 */
package com.zennomex.presentation.orderfinished.feedback.presenter

import io.reactivex.functions.Consumer

class LambdaConsumer<T>(private val callback: (T) -> Any?) : Consumer<T> {

    override fun accept(t: T) {
        callback.invoke(t)
    }
}
