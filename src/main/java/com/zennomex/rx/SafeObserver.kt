/*
 * An Observer that routes each RxJava callback to the matching abstract handle method inside a
 * try/catch. A Throwable thrown by a handler is logged to Timber and to ErrorLoggerHolder, tagged
 * with the runtime class name, and then swallowed, so it never reaches the upstream.
 * IgnoringSafeObserver builds on this by leaving the subscribe and complete handlers empty.
 */
package com.zennomex.rx

import com.zennomex.errorlogging.ErrorLoggerHolder
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

abstract class SafeObserver<T : Any> : Observer<T> {

    abstract fun handleComplete()
    abstract fun handleError(t: Throwable)
    abstract fun handleNext(t: T)
    abstract fun handleSubscribe(d: Disposable)

    override fun onComplete() {
        try {
            handleComplete()
        } catch (t: Throwable) {
            Timber.e(t)
            ErrorLoggerHolder.logError(this.javaClass.name + " catches exception", t)
        }
    }

    override fun onSubscribe(d: Disposable) {
        try {
            handleSubscribe(d)
        } catch (t: Throwable) {
            Timber.e(t)
            ErrorLoggerHolder.logError(this.javaClass.name + " catches exception", t)
        }
    }

    /**
     * An exception thrown inside handleError is also only logged; the original error e is not
     * logged here.
     */
    override fun onError(e: Throwable) {
        try {
            handleError(e)
        } catch (t: Throwable) {
            Timber.e(t)
            ErrorLoggerHolder.logError(this.javaClass.name + " catches exception", t)
        }
    }

    override fun onNext(value: T) {
        try {
            handleNext(value)
        } catch (t: Throwable) {
            Timber.e(t)
            ErrorLoggerHolder.logError(this.javaClass.name + " catches exception", t)
        }
    }
}
