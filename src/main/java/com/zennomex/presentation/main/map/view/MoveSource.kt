/*
 * Lists three move states: none, moved by the system, and moved by the user.
 */
package com.zennomex.presentation.main.map.view

enum class MoveSource {
    NONE,
    MOVING_BY_SYSTEM,
    MOVING_BY_USER
}
