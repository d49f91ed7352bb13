/*
 * The four swipe directions, each named by where the finger starts and ends.
 */
package com.zennomex.navigation

enum class SwipeDirection {
    RIGHT_TO_LEFT,
    LEFT_TO_RIGHT,
    BOTTOM_TO_TOP,
    TOP_TO_BOTTOM
}
