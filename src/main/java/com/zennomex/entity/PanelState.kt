/*
 * Tracks whether a panel is collapsed, expanded or hidden.
 */
package com.zennomex.entity

enum class PanelState {
    COLLAPSED, EXPANDED, HIDDEN
}
