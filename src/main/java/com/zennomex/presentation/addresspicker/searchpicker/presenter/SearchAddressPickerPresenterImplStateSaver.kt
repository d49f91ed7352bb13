/*
 * Copies the presenter's two @State fields, addressMetricInfo and searchText, into and out of a
 * Bundle under fixed keys through the State library's InjectionHelper. Restore reads the same keys
 * that save writes, so renaming a key on one side only would drop that value.
 */
package com.zennomex.presentation.addresspicker.searchpicker.presenter

import android.os.Bundle
import com.zennomex.entity.AddressMetricInfo
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class SearchAddressPickerPresenterImplStateSaver<T : SearchAddressPickerPresenterImpl> : Injector.Object<T>() {
    override fun restore(target: T, state: Bundle?) {
        target.addressMetricInfo = HELPER.getParcelable(state, "AddressMetricInfo") as AddressMetricInfo
        target.searchText = HELPER.getString(state, "SearchText")
    }

    override fun save(target: T, state: Bundle?) {
        HELPER.putParcelable(state, "AddressMetricInfo", target.addressMetricInfo)
        HELPER.putString(state, "SearchText", target.searchText)
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        /**
         * The helper is keyed by the presenter's generated saver name and shares the empty bundler
         * map.
         */
        private val HELPER = InjectionHelper(
            "com.zennomex.presentation.addresspicker.searchpicker.presenter.SearchAddressPickerPresenterImpl\$\$StateSaver",
            BUNDLERS
        )
    }
}
