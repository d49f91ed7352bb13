/*
 * Writes the three @State fields of PhonePresenterImpl into a Bundle under fixed keys through
 * InjectionHelper, and reads them back on restore.
 */
package com.zennomex.presentation.auth.phone.presenter

import android.os.Bundle
import com.zennomex.domain.entity.sberbank.SberbankAuthConfigsWithPkce
import com.zennomex.presentation.auth.CurrentAuthData
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

class `PhonePresenterImpl$$StateSaver`<T : PhonePresenterImpl> : Injector.Object<T>() {
    override fun restore(impl: T, bundle: Bundle?) {
        // Each key must match the one used in save; the non-null cast here expects save to have
        // written CurrentAuthData.
        impl.currentAuthData = HELPER.getParcelable(bundle, "CurrentAuthData") as CurrentAuthData
        impl.phoneHintProcessed = HELPER.getBoolean(bundle, "PhoneHintProcessed")
        // The nullable cast lets an absent config come back as null.
        impl.sberbankAuthConfigsWithPkce = HELPER.getParcelable(bundle, "SberbankAuthConfigsWithPkce") as SberbankAuthConfigsWithPkce?
    }

    override fun save(impl: T, bundle: Bundle?) {
        HELPER.putParcelable(bundle, "CurrentAuthData", impl.currentAuthData)
        HELPER.putBoolean(bundle, "PhoneHintProcessed", impl.phoneHintProcessed)
        HELPER.putParcelable(bundle, "SberbankAuthConfigsWithPkce", impl.sberbankAuthConfigsWithPkce)
    }

    companion object {
        private val BUNDLERS: MutableMap<String, Bundler<*>> = HashMap()
        /**
         * No custom bundlers are registered.
         */
        private val HELPER = InjectionHelper("com.zennomex.presentation.auth.phone.presenter.PhonePresenterImpl\$\$StateSaver", BUNDLERS)
    }
}
