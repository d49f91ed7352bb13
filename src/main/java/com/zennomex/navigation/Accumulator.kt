/*
 * Keeps a running fold: it starts at defaultValue and each accumulate call applies
 * accumulateFunction, so with addition from 0, accumulate(2).accumulate(3) gives 5.
 */
package com.zennomex.navigation

class Accumulator<T : Any>(
    defaultValue: T,
    private val accumulateFunction: (T, T) -> T
) {
    private var value = defaultValue

    fun accumulate(value: T): Accumulator<T> {
        this.value = accumulateFunction(this.value, value)
        return this
    }

    fun getValue(): T = this.value
}
