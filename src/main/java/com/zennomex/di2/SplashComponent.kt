package com.zennomex.di2

import com.zennomex.presentation.splash.fragment.SplashFragment

interface SplashComponent {

    /**
     * Fills the members of a SplashFragment that already exists.
     */
    fun injectSplash(view: SplashFragment)
}
