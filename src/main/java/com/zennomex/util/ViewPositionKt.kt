/*
 * Positions, rotates and scales views around their center, and attaches click listeners routed
 * through DebouncedClickListener.
 */
package com.zennomex.util

import android.graphics.Point
import android.view.View
import com.zennomex.navigation.DebouncedClickListener

fun View.moveViewCenter(centerX: Int, centerY: Int) {
    // Uses the measured size, so the view must have been measured first; a width of 100 at centerX
    // 300 gives x 250.
    x = centerX - measuredWidth / 2f
    y = centerY - measuredHeight / 2f
}

fun View.moveViewCenter(centerPoint: Point) {
    moveViewCenter(centerPoint.x, centerPoint.y)
}

fun View.moveViewCenterAndRotate(centerPoint: Point, rotation: Float) {
    moveViewCenter(centerPoint)
    this.rotation = rotation
}

fun View.scale(value: Float) {
    scaleX = value
    scaleY = value
}

fun View.setSingleClickListener(action: () -> Unit) {
    setOnClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            action()
        }
    })
}
