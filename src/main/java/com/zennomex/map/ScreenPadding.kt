/*
 * Holds horizontal and vertical padding amounts as floats.
 */
package com.zennomex.map

class ScreenPadding(
    val horizontal: Float,
    val vertical: Float
)
