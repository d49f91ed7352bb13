/*
 * Distinguishes a preliminary assignment from a driver assignment; exactly two constants.
 */
package com.zennomex.entity

enum class AssignmentKind {
    PRELIMINARY,
    DRIVER
}
