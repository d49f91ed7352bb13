/*
 * A single-method interface for a parameterless Boolean check, usable as a lambda.
 */
package com.zennomex.navigation

fun interface Condition {
    fun test(): Boolean
}
