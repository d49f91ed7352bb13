/*
 * Logs any Throwable it receives through Timber at error level.
 */
package com.zennomex.creditcards

import timber.log.Timber

internal object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Timber.e(p1)
    }
}
