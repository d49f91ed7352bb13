/*
 * Adds RxJava helpers for retrying a Single with a delay, re-running a Single on a fixed interval,
 * and subscribing with callbacks whose exceptions are logged instead of thrown.
 */
package com.zennomex.rx

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit

fun <T> Single<T>.retryWithDelay(maxRetries: Int, retryDelayMillis: Long): Single<T> =
    toObservable()
        .retryWhen(RetryWithCount(maxRetries, retryDelayMillis))
        .firstOrError()

fun <T> Single<T>.repeatWithInterval(repeatInterval: Long, timeUnit: TimeUnit, delay: Long = 0): Observable<T> =
    Observable.interval(delay, repeatInterval, timeUnit).flatMap { toObservable() }

fun <T : Any> Observable<T>.subscribeSafe(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable {
    // Completion and subscription events are ignored through empty RxJava functions.
    return subscribe(object : SafeConsumer<T>() {
        override fun handleValue(value: T) {
            onNext(value)
        }
    }, object : SafeConsumer<Throwable>() {
        override fun handleValue(value: Throwable) {
            onError(value)
        }
    }, Functions.EMPTY_ACTION, Functions.emptyConsumer<Disposable>())
}
