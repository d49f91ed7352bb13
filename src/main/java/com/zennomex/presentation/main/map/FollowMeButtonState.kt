/*
 * The three states of the follow-me button; MapModel keeps one and parcels it by its name.
 */
package com.zennomex.presentation.main.map

enum class FollowMeButtonState {
    ENABLED,
    DISABLED,
    INACTIVE
}
