package com.zennomex.rx

import com.zennomex.errorlogging.ErrorLoggerHolder
import io.reactivex.functions.Consumer
import k.a.a_2

/**
 * An exception from handleValue is logged with the subclass name and is not rethrown.
 */
abstract class SafeConsumer<T : Any> : Consumer<T> {

    abstract fun handleValue(t: T)

    override fun accept(value: T) {
        try {
            handleValue(value)
        } catch (throwable: Throwable) {
            a_2.c(throwable)
            ErrorLoggerHolder.logError(this.javaClass.name + " catches exception", throwable)
        }
    }
}
