package com.zennomex.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: every error resubscribes the source after [retryDelayMillis], with no limit.
 */
class RetryWithDelay(private val retryDelayMillis: Long) : Function<Observable<Throwable>, ObservableSource<*>> {

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> =
        errors.flatMap { Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS) }
}
