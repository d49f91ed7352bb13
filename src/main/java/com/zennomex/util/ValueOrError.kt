/*
 * Holder carrying a value or a throwable, both defaulting to null.
 */
package com.zennomex.util

internal class ValueOrError(val value: Any? = null, val error: Throwable? = null)
