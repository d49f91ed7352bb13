/*
 * Owns one Cicerone instance built around a CallbackRegistry router, so the NavigatorHolder and
 * router it returns always come from that same instance.
 */
package com.zennomex.di

import com.zennomex.navigation.CallbackRegistry
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder

class NavigationModule {

    private val cicerone = Cicerone.create(CallbackRegistry())

    fun getNavigatorHolder(): NavigatorHolder {
        return cicerone.navigatorHolder
    }

    fun getRouter(): CallbackRegistry {
        return cicerone.router
    }
}
