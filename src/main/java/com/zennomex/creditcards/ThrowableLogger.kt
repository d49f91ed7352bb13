package com.zennomex.creditcards

import k.a.a_2

/**
 * Logs the error from the start-up load, so a failure there only gets logged.
 */
internal object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        a_2.c(p1)
    }
}
