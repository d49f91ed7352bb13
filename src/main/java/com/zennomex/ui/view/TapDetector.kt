/*
 * Classifies touch events as a tap. A down records the time and raw position, and a move past the
 * system touch slop spoils the press. An up returns true when no more than 300 ms have passed
 * since the recorded time.
 */
package com.zennomex.ui.view

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.zennomex.util.DialogUtils

/**
 * Marks user actions as single tap.
 */
class TapDetector(context: Context) {

    private var downX = 0f
    private var downY = 0f
    private var pressTime: Long = 0
    private val viewConfiguration = ViewConfiguration.get(context)

    private fun reset() {
        pressTime = 0
        downX = 0f
        downY = 0f
    }

    /**
     * Returns true when the event finishes a press that lasted at most 300 ms
     * and did not move beyond the touch slop.
     */
    fun isTap(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressTime = System.currentTimeMillis()
                downX = event.rawX
                downY = event.rawY
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                val delta = DialogUtils.distance(downX, downY, event.rawX, event.rawY)
                if (delta >= viewConfiguration.scaledTouchSlop) {
                    // Zeroing pressTime makes the up duration equal the whole current clock value.
                    // That is far above 300 ms, so the press can no longer count as a tap.
                    pressTime = 0
                }
                return false
            }
            MotionEvent.ACTION_UP -> {
                val pressDuration = System.currentTimeMillis() - pressTime

                return when {
                    pressDuration <= 300L -> true
                    else -> {
                        reset()
                        false
                    }
                }
            }
            else -> {
                // Cancel and any other action, including pointer down and up, clear the recorded
                // press.
                reset()
                return false
            }
        }
    }

}
