/*
 * Copies the three @State fields of PostPaymentDialogPresenterImpl into a Bundle and back under
 * fixed string keys, through a shared InjectionHelper, so they survive recreation.
 */
package com.zennomex.presentation.main.mainfragment.postpayment.presenter

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

open class `PostPaymentDialogPresenterImpl$$StateSaver`<T : PostPaymentDialogPresenterImpl> : Injector.Object<T>() {
    override fun restore(target: T, source: Bundle) {
        // Keys must match those written in save, or restored values fall back to defaults.
        target.hasChangePaymentType = HELPER.getBoolean(source, "HasChangePaymentType")
        target.isDataStateFirstAppear = HELPER.getBoolean(source, "DataStateFirstAppear")
        // Boxed access keeps a null amount as null instead of zero.
        target.lastNotNullFailedToPayAmount = HELPER.getBoxedInt(source, "LastNotNullFailedToPayAmount"
)
    }

    override fun save(target: T, destination: Bundle) {
        HELPER.putBoolean(destination, "HasChangePaymentType", target.hasChangePaymentType)
        HELPER.putBoolean(destination, "DataStateFirstAppear", target.isDataStateFirstAppear)
        HELPER.putBoxedInt(destination, "LastNotNullFailedToPayAmount", target.lastNotNullFailedToPayAmount)
    }

    companion object {
        /**
         * No custom bundlers are registered; the map stays empty.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.zennomex.presentation.main.mainfragment.postpayment.presenter.PostPaymentDialogPresenterImpl\$\$StateSaver", BUNDLERS)
    }
}
