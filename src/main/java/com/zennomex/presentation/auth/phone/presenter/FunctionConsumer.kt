package com.zennomex.presentation.auth.phone.presenter

import io.reactivex.functions.Consumer

/** Adapts a Kotlin function to an RxJava [Consumer]. */
internal class FunctionConsumer(private val function: (Any?) -> Any) : Consumer<Any?> {

    /**
     * The function's result is discarded because Consumer only needs the side effect.
     */
    override fun accept(t: Any?) {
        function(t)
    }
}
