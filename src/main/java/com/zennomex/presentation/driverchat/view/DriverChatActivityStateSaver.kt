/*
 * Copies DriverChatActivity.currentChatId into a Bundle under the key "currentChatId" and back out
 * again. StateSaver runs save from onSaveInstanceState and restore from onCreate.
 */
package com.zennomex.presentation.driverchat.view

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

// Looked up by StateSaver through its class name
class `DriverChatActivity$$StateSaver`<T : DriverChatActivity> : Injector.Object<T>() {

    override fun restore(activity: T, bundle: Bundle) {
        activity.currentChatId = HELPER.getString(bundle, "currentChatId")
    }

    override fun save(activity: T, bundle: Bundle) {
        HELPER.putString(bundle, "currentChatId", activity.currentChatId)
    }

    companion object {
        /**
         * This map stays empty here, since the single field is a plain String handled by the
         * helper.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()

        private val HELPER = InjectionHelper("com.zennomex.presentation.driverchat.view.DriverChatActivity\$\$StateSaver", BUNDLERS)
    }

}
