/*
 * Replaces normal FrameLayout touch dispatch. Each event goes to every child whose visible
 * on-screen area contains the raw touch point, so overlapping children all receive it, and the
 * layout always reports the event as handled.
 */
package com.zennomex.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Mегет перенаправлять события нажатия
 */
open class TouchForwardingLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val childRect = Rect()
    private val rootLocation = IntArray(2)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        val childCount = childCount
        rootView.getLocationOnScreen(rootLocation)
        for (i in 0 until childCount) {
            getChildAt(i).getGlobalVisibleRect(childRect)
            // getGlobalVisibleRect is in root view coordinates; adding the root's screen position
            // lets it be compared with rawX and rawY.
            childRect.offset(rootLocation[0], rootLocation[1])

            if (childRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                val offsetX = (scrollX - getChildAt(i).left).toFloat()
                val offsetY = (scrollY - getChildAt(i).top).toFloat()
                // Shifts the event into the child's own coordinates, as normal ViewGroup dispatch
                // would.
                ev.offsetLocation(offsetX, offsetY)
                getChildAt(i).dispatchTouchEvent(ev)
                // The shift is undone so the next child sees the original coordinates.
                ev.offsetLocation(-offsetX, -offsetY)
            }
        }
        return true
    }
}
