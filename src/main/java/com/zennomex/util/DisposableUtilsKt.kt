/*
 * Null-tolerant RxJava Disposable helpers: one disposes only when still active, the other reports
 * whether a disposable is null or already disposed.
 */
@file:JvmName("DisposableUtilsKt")

package com.zennomex.util

import io.reactivex.disposables.Disposable

fun disposeIfActive(disposable: Disposable?) {
    if (disposable != null && !disposable.isDisposed) {
        disposable.dispose()
    }
}

fun isNullOrDisposed(disposable: Disposable?): Boolean =
    disposable == null || disposable.isDisposed
