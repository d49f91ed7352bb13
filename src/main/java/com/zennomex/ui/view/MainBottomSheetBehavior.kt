/*
 * Extends the Material bottom sheet behavior so an outside handler can turn off nested scrolling
 * and take over touches. While the handler enables interception, a down is claimed and remembered,
 * a short-travel up becomes a click on the parent, and a move is claimed only when clearly
 * vertical; other actions fall back to the base behavior. Without a handler, nested scrolling
 * stays on and interception off.
 */
package com.zennomex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.zennomex.presentation.common.bs.BottomSheetContainer
import com.google.android.material.bottomsheet.BottomSheetBehavior

class MainBottomSheetBehavior<T : View> : BottomSheetBehavior<T> {

    private var touchEventHandler: TouchEventHandler? = null
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()

    constructor()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Both axes must stay within 200 pixels; a drift of 150 across and 40 down still counts as a
     * tap.
     */
    private fun isTap(firstX: Float, secondX: Float, firstY: Float, secondY: Float): Boolean {
        val deltaX = Math.abs(firstX - secondX)
        val deltaY = Math.abs(firstY - secondY)
        return deltaX <= 200 && deltaY <= 200
    }

    private fun shouldInterceptTouch(): Boolean {
        return touchEventHandler?.isTouchInterceptEnabled() ?: false
    }

    private fun allowNestedScroll(): Boolean {
        return touchEventHandler?.isNestedScrollEnabled() ?: true
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: T, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        return if (allowNestedScroll())
            super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
        else
            false
    }

    /**
     * event.action is compared unmasked, so events for extra fingers reach the else branch, where
     * the masked action is checked.
     */
    override fun onTouchEvent(parent: CoordinatorLayout, child: T, event: MotionEvent): Boolean {
        if (shouldInterceptTouch()) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    val x = event.x
                    val y = event.y
                    if (isTap(downX, x, downY, y)) parent.performClick()
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = event.x
                    val y = event.y
                    // Claims the move only when vertical travel beats horizontal by more than 100
                    // pixels: dy 150 with dx 30 gives 150 > 130 and is claimed; dy 120 with dx 30
                    // is not.
                    return Math.abs(y - downY) > Math.abs(x - downX) + 100
                }
                else -> {
                    if (child is BottomSheetContainer) {
                        val maskedAction = event.actionMasked
                        // For a BottomSheetContainer child, extra fingers going down or up are
                        // declined rather than passed to the base drag handling.
                        if (maskedAction == MotionEvent.ACTION_POINTER_UP || maskedAction == MotionEvent.ACTION_POINTER_DOWN) return false
                    }
                    return super.onTouchEvent(parent, child, event)
                }
            }
        }
        return super.onTouchEvent(parent, child, event)
    }

    fun setTouchEventHandler(touchEventHandler: TouchEventHandler) {
        this.touchEventHandler = touchEventHandler
    }

    interface TouchEventHandler {
        fun isNestedScrollEnabled(): Boolean
        fun isTouchInterceptEnabled(): Boolean
    }
}
