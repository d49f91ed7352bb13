package com.zennomex.navigation

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Кастомная реализация обнаружителя свайпа по view. Более гибкая - можно настраивать
 * пороги скорости и расстояния после которого свайп считается свайпом
 */
class SwipeGestureDetector(
    context: Context,
    swipeGestureDetectorConfig: SwipeGestureDetectorConfig,
    swipeListener: SwipeListener
) : GestureDetector(context, SwipeGestureListener(swipeGestureDetectorConfig, swipeListener))

private class SwipeGestureListener(
    private val config: SwipeGestureDetectorConfig,
    private val listener: SwipeListener
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Returning true on down claims the gesture, so the detector goes on to report fling and
     * tap-up.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Horizontal checks come first, so a diagonal fling passing both the horizontal and
        // vertical thresholds is reported as horizontal only. Distance and speed must strictly
        // exceed their thresholds, and velocity sign is ignored. If no branch matches, no swipe is
        // reported.
        when {
            // right to left swipe
            e1.x - e2.x > config.minHorizontalDistance && Math.abs(velocityX) > config.horizontalVelocityThreshold ->
                listener.onSwipe(SwipeDirection.RIGHT_TO_LEFT)
            // left to right swipe
            e2.x - e1.x > config.minHorizontalDistance && Math.abs(velocityX) > config.horizontalVelocityThreshold ->
                listener.onSwipe(SwipeDirection.LEFT_TO_RIGHT)
            // bottom to top swipe
            e1.y - e2.y > config.minVerticalDistance && Math.abs(velocityY) > config.verticalVelocityThreshold ->
                listener.onSwipe(SwipeDirection.BOTTOM_TO_TOP)
            // top to bottom swipe
            e2.y - e1.y > config.minVerticalDistance && Math.abs(velocityY) > config.verticalVelocityThreshold ->
                listener.onSwipe(SwipeDirection.TOP_TO_BOTTOM)
        }
        // The fling is consumed even when no direction matched.
        return true
    }

    /**
     * Every single tap is reported to the listener and consumed.
     */
    override fun onSingleTapUp(event: MotionEvent?): Boolean {
        listener.onSingleTap()
        return true
    }
}
