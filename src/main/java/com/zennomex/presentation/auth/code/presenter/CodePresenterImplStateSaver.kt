/*
 * Copies the five @State fields of CodePresenterImpl to and from a Bundle through InjectionHelper,
 * each under a fixed string key. save and restore pair each field with the same key and value
 * type, so that field values survive a round trip. authResult, backEnabled and the Disposables are
 * not written, so they start fresh after a restore.
 */
package com.zennomex.presentation.auth.code.presenter

import android.os.Bundle
import com.zennomex.presentation.auth.CurrentAuthData
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

class `CodePresenterImpl$$StateSaver`<T : CodePresenterImpl> : Injector.Object<T>() {

    companion object {
        private val BUNDLERS: MutableMap<String, Bundler<*>> = HashMap<String, Bundler<*>>()

        private val HELPER: InjectionHelper = InjectionHelper(
                "com.zennomex.presentation.auth.code.presenter.CodePresenterImpl\$\$StateSaver",
                BUNDLERS)
    }

    override fun restore(impl: T, bundle: Bundle?) {
        // The cast here is safe since the injection helpers go hand in hand
        impl.currentAuthData = HELPER.getParcelable(bundle, "CurrentAuthData") as CurrentAuthData?
        impl.phoneVerified = HELPER.getBoolean(bundle, "PhoneVerified")
        // The stored end time is in absolute wall-clock milliseconds, so onViewReady can compare
        // it with the current time after a restore.
        impl.resendCodeExpireTimestamp = HELPER.getLong(bundle, "ResendCodeExpireTimestamp")
        impl.resendCodeStarted = HELPER.getBoolean(bundle, "ResendCodeStarted")
        impl.secondsToResendCode = HELPER.getLong(bundle, "SecondsToResendCode")
    }

    override fun save(impl: T, bundle: Bundle?) {
        HELPER.putParcelable(bundle, "CurrentAuthData", impl.currentAuthData)
        HELPER.putBoolean(bundle, "PhoneVerified", impl.phoneVerified)
        HELPER.putLong(bundle, "ResendCodeExpireTimestamp", impl.resendCodeExpireTimestamp)
        HELPER.putBoolean(bundle, "ResendCodeStarted", impl.resendCodeStarted)
        HELPER.putLong(bundle, "SecondsToResendCode", impl.secondsToResendCode)
    }
}
