/*
 * Declares one entry point that takes an existing RouteView and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.navigation2.voice.dialog.RouteView

interface RouteComponent {
    fun injectRoute(view: RouteView)
}
