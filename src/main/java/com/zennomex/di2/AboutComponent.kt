/*
 * Declares one entry point that takes an existing AboutFragment and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.presentation.about.view.AboutFragment

interface AboutComponent {
    fun injectAbout(aboutFragment: AboutFragment)
}
