/*
 * Copies the presenter's typed reason text into and out of a Bundle under the key
 * "AnotherReasonText", so the text survives state saving. BUNDLERS is never filled because the
 * only field is a plain String.
 */
package com.zennomex.presentation.ordercanceled.anotherreason.presenter

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

// The state library finds this class by the target class name plus "$$StateSaver".
class `CanceledAnotherReasonPresenterImpl$$StateSaver`<T : CanceledAnotherReasonPresenterImpl> : Injector.Object<T>() {

    private companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.zennomex.presentation.ordercanceled.anotherreason.presenter.CanceledAnotherReasonPresenterImpl\$\$StateSaver", BUNDLERS)
    }

    override fun restore(target: T, state: Bundle?) {
        // Assigns straight to the field, which is why anotherReasonText must stay non-private.
        target.anotherReasonText = HELPER.getString(state, "AnotherReasonText")
    }

    override fun save(target: T, outState: Bundle?) {
        HELPER.putString(outState, "AnotherReasonText", target.anotherReasonText)
    }
}
