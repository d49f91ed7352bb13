/*
 * Saves and restores SberbankRedirectActivity's sberbankActivityWasOpened flag under the key
 * "SberbankActivityWasOpened". The activity calls StateSaver from onSaveInstanceState and
 * onCreate, and StateSaver uses this class for that flag.
 */
package com.zennomex.presentation.sberbankredirect

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

// StateSaver finds this class by the target's class name followed by "$$StateSaver".
open class `SberbankRedirectActivity$$StateSaver`<T : SberbankRedirectActivity> : Injector.Object<T>() {

    /**
     * Called through StateSaver.saveInstanceState after the activity's own state has been written.
     */
    override fun save(activity: T, bundle: Bundle) {

        HELPER.putBoolean(
            bundle, "SberbankActivityWasOpened", activity.sberbankActivityWasOpened
        )

    }

    /**
     * Called through StateSaver.restoreInstanceState in onCreate, before the first onResume reads
     * the flag.
     */
    override fun restore(activity: T, bundle: Bundle) {

        activity.sberbankActivityWasOpened =
            HELPER.getBoolean(
                bundle, "SberbankActivityWasOpened"
            )

    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>?>()
        private val HELPER = InjectionHelper(SberbankRedirectActivity::class.java.getName() + "\$\$StateSaver", BUNDLERS)
    }
}
