/*
 * Logs any Throwable passed to it; used for phone hint errors.
 */
package com.zennomex.presentation.auth.addphone.presenter

import timber.log.Timber

internal object ThrowableLoggerFunction : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Timber.e(p1)
    }
}
