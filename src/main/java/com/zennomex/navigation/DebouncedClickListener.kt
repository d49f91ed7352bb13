/*
 * Passes a click to onDebouncedClick only when more than 1000 ms have passed since the previous
 * click.
 */
package com.zennomex.navigation

import android.view.View

/**
 * Анти-спам листенер нажатий
 */
abstract class DebouncedClickListener : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > 1000) {
            onDebouncedClick(v)
        }
        // This runs for dropped clicks too, so taps 500 ms apart after a fired tap keep being
        // dropped.
        lastClickTime = now
    }

    abstract fun onDebouncedClick(view: View)
}
