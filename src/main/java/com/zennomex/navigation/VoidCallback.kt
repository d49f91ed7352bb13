package com.zennomex.navigation

/**
 * Callback with no arguments and no result.
 */
interface VoidCallback {
    fun run2()
}
