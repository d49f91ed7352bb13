/*
 * Declares one entry point that takes an existing EntranceFragment and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.presentation.entrance.view.EntranceFragment

interface EntranceComponent {
    fun injectEntrance(view: EntranceFragment)
}
