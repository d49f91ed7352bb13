/*
 * Zip combiner that ignores the timer tick and either rethrows the wrapped error or unwraps the
 * value.
 */
package com.zennomex.util

import io.reactivex.functions.BiFunction

internal object ResultCombiner : BiFunction<ValueOrError, Long, Any> {

    override fun apply(result: ValueOrError, timer: Long): Any {
        if (result.error != null) {
            throw result.error
        }
        return result.value!!
    }
}
