/*
 * Counts started activities and tells registered listeners when the foreground state changes.
 */
package com.zennomex.util

interface ForegroundTracker {

    val activityCount: Int

    fun activityStarted()
    fun activityStopped()
    fun addListener(listener: ForegroundListener)
}
