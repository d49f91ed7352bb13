package com.zennomex.di2

import com.zennomex.di.route.view.RouteView

interface RouteComponent {
    /**
     * Fills the members of a RouteView that already exists.
     */
    fun injectRoute(view: RouteView)
}
