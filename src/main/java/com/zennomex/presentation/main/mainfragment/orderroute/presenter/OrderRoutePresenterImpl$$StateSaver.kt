/*
 * Saves and restores the presenter's four @State fields to and from a Bundle through the
 * android-state InjectionHelper, each under its own string key. save and restore must use the same
 * keys and types so a restored presenter gets back its progress flag, its first-emission flag and
 * its edited addresses.
 */
package com.zennomex.presentation.main.mainfragment.orderroute.presenter

import android.os.Bundle
import com.zennomex.domain.entity.PlaceObject
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

/**
 * It is generic over T so it works with any subtype of OrderRoutePresenterImpl, and it writes
 * straight into the target's public vars, which is why those fields are not private.
 */
open class `OrderRoutePresenterImpl$$StateSaver`<T: OrderRoutePresenterImpl> : Injector.Object<T>() {

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()

        /**
         * The helper is keyed by this class's fully qualified name and is given the BUNDLERS map,
         * which nothing here fills.
         */
        private val HELPER = InjectionHelper(
                "com.zennomex.presentation.main.mainfragment.orderroute.presenter.OrderRoutePresenterImpl\$\$StateSaver", BUNDLERS)
    }

    override fun restore(target: T, state: Bundle) {
        target.isProgressState = HELPER.getBoolean(state, "ProgressState")
        target.needProcessAllOrderChanges = HELPER.getBoolean(state, "NeedProcessAllOrderChanges")
        target.preliminarySelectedDropOffAddresses = HELPER.getParcelableArrayList(state, "PreliminarySelectedDropOffAddresses")
        // getParcelable is cast to a nullable PlaceObject, so an absent pick-up restores as null.
        target.preliminarySelectedPickUpAddress = HELPER.getParcelable(state, "PreliminarySelectedPickUpAddress") as PlaceObject?
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putBoolean(state, "ProgressState", target.isProgressState)
        HELPER.putBoolean(state, "NeedProcessAllOrderChanges", target.needProcessAllOrderChanges)
        HELPER.putParcelableArrayList(state, "PreliminarySelectedDropOffAddresses", target.preliminarySelectedDropOffAddresses)
        HELPER.putParcelable(state, "PreliminarySelectedPickUpAddress", target.preliminarySelectedPickUpAddress)
    }
}
