/*
 * Receives the direction of a recognised swipe, or a single tap.
 */
package com.zennomex.navigation

interface SwipeListener {
    fun onSwipe(
        direction: SwipeDirection
    )

    fun onSingleTap()
}
