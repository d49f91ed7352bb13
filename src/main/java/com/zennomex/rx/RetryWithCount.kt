package com.zennomex.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: an error resubscribes the source after [retryDelayMillis], at most [maxRetries]
 * times; the error after that reaches the subscriber. With 3 the source runs 4 times in all. The
 * count starts afresh for every subscription.
 */
class RetryWithCount(
    private val maxRetries: Int,
    private val retryDelayMillis: Long
) : Function<Observable<Throwable>, ObservableSource<*>> {

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> {
        var retryCount = 0
        return errors.flatMap { error ->
            if (++retryCount <= maxRetries) {
                Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Long>(error)
            }
        }
    }
}
