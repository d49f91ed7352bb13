/*
 * A Consumer whose subclass logic runs in handleValue; any Throwable it throws is caught, sent to
 * Timber and to ErrorLoggerHolder with the class name, and not rethrown.
 */
package com.zennomex.rx

import com.zennomex.errorlogging.ErrorLoggerHolder
import io.reactivex.functions.Consumer
import timber.log.Timber

abstract class SafeConsumer<T : Any> : Consumer<T> {

    abstract fun handleValue(t: T)

    override fun accept(value: T) {
        try {
            handleValue(value)
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            ErrorLoggerHolder.logError(this.javaClass.name + " catches exception", throwable)
        }
    }
}
