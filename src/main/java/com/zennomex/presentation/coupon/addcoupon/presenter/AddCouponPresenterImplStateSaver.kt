/*
 * Saves and restores the presenter's two @State fields in a Bundle through the state library's
 * InjectionHelper. save and restore use the same string keys, FirstScreenStart and
 * PromoCodeForSend, so renaming a key on only one side would lose that value on restore. The
 * bundler map is never filled here, so only built-in Bundle types are written.
 */
package com.zennomex.presentation.coupon.addcoupon.presenter

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

open class `AddCouponPresenterImpl$$StateSaver`<T : AddCouponPresenterImpl> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putBoolean(state, "FirstScreenStart", target.firstScreenStart)
        HELPER.putString(state, "PromoCodeForSend", target.promoCodeForSend)
    }

    override fun restore(target: T, state: Bundle) {
        target.firstScreenStart = HELPER.getBoolean(state, "FirstScreenStart")
        target.promoCodeForSend = HELPER.getString(state, "PromoCodeForSend")
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper(
            "com.zennomex.presentation.coupon.addcoupon.presenter.AddCouponPresenterImpl\$\$StateSaver",
            BUNDLERS
        )
    }
}
