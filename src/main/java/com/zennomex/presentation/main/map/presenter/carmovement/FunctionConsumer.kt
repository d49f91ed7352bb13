package com.zennomex.presentation.main.map.presenter.carmovement

import io.reactivex.functions.Consumer

/**
 * Lambda wrapper: передает полученное значение в [function].
 */
internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    /**
     * Any exception thrown by function passes straight out of accept.
     */
    override fun accept(t: T) {
        function.invoke(t)
    }
}
