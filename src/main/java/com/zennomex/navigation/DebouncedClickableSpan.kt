/*
 * A ClickableSpan that runs onClick only when more than 1000 ms have passed since the last tap;
 * every tap, dropped or not, restarts that window.
 */
package com.zennomex.navigation

import android.text.style.ClickableSpan
import android.view.View

class DebouncedClickableSpan(private val onClick: () -> Unit) : ClickableSpan() {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > 1000) {
            onClick.invoke()
        }
        lastClickTime = now
    }
}
