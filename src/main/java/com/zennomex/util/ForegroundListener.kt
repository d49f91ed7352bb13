/*
 * Callback pair for app-wide moves into and out of the foreground.
 */
package com.zennomex.util

interface ForegroundListener {
    fun onForeground()
    fun onBackground()
}
