/*
 * A single-method interface for a parameterless action with no result, usable as a lambda.
 */
package com.zennomex.navigation

fun interface VoidCallback {
    fun run()
}
