/*
 * The three states renderState draws: an item list, a loading spinner, or an error with retry.
 */
package com.zennomex.presentation.about.view

import com.zennomex.presentation.entity.ScreenItem

sealed class AboutState {
    class Loaded(val aboutItems: List<ScreenItem>) : AboutState()

    object Loading : AboutState()

    object Error : AboutState()
}
