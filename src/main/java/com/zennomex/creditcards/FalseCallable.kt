/*
 * Callable that always returns false; supplies the Google Pay timeout fallback value.
 */
package com.zennomex.creditcards

import java.util.concurrent.Callable

internal object FalseCallable : Callable<Boolean> {
    override fun call(): Boolean = alwaysFalse()

    private fun alwaysFalse(): Boolean = false
}
