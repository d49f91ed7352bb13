/*
 * Adapts a two-argument Kotlin lambda to RxJava's BiFunction for combining operators.
 */
package com.zennomex.presentation.orderfinished.feedback.presenter

import io.reactivex.functions.BiFunction

internal class CombineFunction<T1 : Any, T2 : Any, R : Any>(
    private val combiner: (T1, T2) -> R
) : BiFunction<T1, T2, R> {

    override fun apply(t1: T1, t2: T2) = combiner.invoke(t1, t2)
}
