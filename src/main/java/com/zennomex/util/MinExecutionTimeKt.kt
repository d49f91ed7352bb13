package com.zennomex.util

import io.reactivex.Single
import java.util.concurrent.TimeUnit

// Emits the result or the error of the source no earlier than the given time has passed.
@Suppress("UNCHECKED_CAST")
fun <T : Any> Single<T>.withMinExecutionTime(durationMillis: Long): Single<T> {
    // Errors are wrapped as values so zip still waits for the timer. The combiner then rethrows
    // them.
    return Single.zip(map(SuccessMapper).onErrorReturn(ErrorMapper),
        Single.timer(durationMillis, TimeUnit.MILLISECONDS), ResultCombiner) as Single<T>
}
