/*
 * Minimum distances and absolute velocity thresholds that a fling must strictly exceed to count as
 * a swipe.
 */
package com.zennomex.navigation

data class SwipeGestureDetectorConfig(
    val minVerticalDistance: Int,
    val minHorizontalDistance: Int,
    val verticalVelocityThreshold: Int,
    val horizontalVelocityThreshold: Int
)
