package com.zennomex.presentation.main.map.presenter.mapping

import io.reactivex.functions.Consumer

/**
 * Бойлерплейтная конвертация лямбды в функцию потребителя Rx
 */
internal class FunctionConsumer<T>(private val function: (T) -> Unit) :
    Consumer<T> {

    /**
     * Forwards the value unchanged, so a Kotlin lambda can be passed where Rx expects a Consumer.
     */
    override fun accept(t: T) {
        function(t)
    }
}
