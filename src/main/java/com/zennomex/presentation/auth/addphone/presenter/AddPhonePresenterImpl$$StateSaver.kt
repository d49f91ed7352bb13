/*
 * Copies the presenter's two @State fields into a Bundle and back, so the entered auth data and
 * whether the phone hint was already requested survive recreation. save and restore share one
 * InjectionHelper and the same string keys, "CurrentAuthData" and "PhoneHintProcessed".
 */
package com.zennomex.presentation.auth.addphone.presenter

import android.os.Bundle
import com.zennomex.presentation.auth.CurrentAuthData
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class `AddPhonePresenterImpl$$StateSaver`<T : AddPhonePresenterImpl> : Injector.Object<T>() {
    override fun save(target: T, bundle: Bundle) {
        HELPER.putParcelable(
                bundle,
                "CurrentAuthData",
                target.currentAuthData
        )
        HELPER.putBoolean(
                bundle,
                "PhoneHintProcessed",
                target.phoneHintProcessed
        )
    }

    /**
     * Assigns straight over the target's fields, so it has to run before start reads them; a key
     * renamed in save but not here would lose that value.
     */
    override fun restore(target: T, bundle: Bundle) {
        target.currentAuthData = HELPER.getParcelable<CurrentAuthData>(
                bundle,
                "CurrentAuthData"
        )
        target.phoneHintProcessed = HELPER.getBoolean(
                bundle,
                "PhoneHintProcessed"
        )
    }

    companion object {

        private val HELPER = InjectionHelper(
                "com.zennomex.presentation.auth.addphone.presenter.AddPhonePresenterImpl\$\$StateSaver",
                HashMap<String, Bundler<*>>()
        )
    }
}
