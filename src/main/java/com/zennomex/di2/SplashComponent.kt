package com.zennomex.di2

import com.zennomex.presentation.splash.fragment.SplashView

interface SplashComponent {

    /**
     * Fills the members of a SplashView that already exists.
     */
    fun injectSplash(view: SplashView)
}
