/*
 * Adapts an (Any) -> Unit function to RxJava's Consumer, passing each accepted value straight to
 * it.
 */
package com.zennomex.presentation.main.mainfragment.postpayment.presenter

import io.reactivex.functions.Consumer

private class LambdaConsumer(private val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        function.invoke(t)
    }
}
