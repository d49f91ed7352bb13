/*
 * Wraps a successful emission as a ValueOrError that holds only the value.
 */
package com.zennomex.util

import io.reactivex.functions.Function

internal object SuccessMapper : Function<Any, ValueOrError> {

    override fun apply(value: Any): ValueOrError {
        return ValueOrError(value = value)
    }
}
