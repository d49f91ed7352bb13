/*
 * Writes RateAppPresenterImpl's viewStartedFirstTime flag into a Bundle under the
 * "ViewStartedFirstTime" key and reads it back. Both steps go through one shared InjectionHelper
 * built from the class name and an empty bundler map.
 */
package com.zennomex.presentation.rateapp.presenter

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

open class `RateAppPresenterImpl$$StateSaver`<T : RateAppPresenterImpl> : Injector.Object<T>() {

    override fun restore(target: T, state: Bundle) {
        // Restore overwrites the field with the saved value, so the key must match the one used in
        // save.
        target.viewStartedFirstTime = HELPER.getBoolean(state, "ViewStartedFirstTime")
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putBoolean(state, "ViewStartedFirstTime", target.viewStartedFirstTime)
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.zennomex.presentation.rateapp.presenter.RateAppPresenterImpl\$\$StateSaver", BUNDLERS)
    }
}
