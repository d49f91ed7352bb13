/*
 * Wraps a failure as a ValueOrError that holds only the throwable.
 */
package com.zennomex.util

import io.reactivex.functions.Function

internal object ErrorMapper : Function<Throwable, ValueOrError> {

    override fun apply(throwable: Throwable): ValueOrError {
        return ValueOrError(error = throwable)
    }
}
